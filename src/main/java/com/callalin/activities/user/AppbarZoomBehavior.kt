/*
 * Stretches the app bar when the user keeps pulling past its top: the pulled distance enlarges the
 * ivBg image and pushes the bar's bottom edge down, and releasing returns both to rest.
 * onLayoutChild caches the laid-out heights, onNestedPreScroll feeds touch drags into
 * applyZoomScroll while the bar is at or beyond its resting bottom, and onStopNestedScroll calls
 * animateRestore. dragOffset, zoomScale and bottomOffset are shared between the drag and the
 * restore animation. nestedScrolling is set when a nested scroll starts and cleared by a fast
 * fling, and it decides whether the return animates or snaps.
 */
package com.callalin.activities.user

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat

import com.google.android.material.appbar.AppBarLayout
import com.garverix.whisper.R

/**
 * 主页Appbar拉伸的行为
 */
class AppbarZoomBehavior(context: Context?, attrs: AttributeSet?) :
    AppBarLayout.Behavior(context, attrs) {
    /**
     * Resting height of the bar, re-read on every layout pass; both the drag code and the restore
     * code measure the stretched bottom against it.
     */
    private var baseHeight = 0

    //头部的图片
    private var bgImage: ImageView? = null

    //图片的高度
    private var bgHeight = 0

    //移动的距离
    private var dragOffset = 0f

    //缩放的系数
    private var zoomScale = 0f

    //appbar底部的值
    private var bottomOffset = 0

    //是否嵌套滑动事件里
    private var nestedScrolling = false

    //回弹的动画
    private var resetAnimator: ValueAnimator? = null

    /**
     * 记录属性
     */
    private fun cacheViews(abl: AppBarLayout) {
        // With clipping off, the enlarged image can draw past the bar's bounds instead of being
        // cut off.
        abl.clipChildren = false
        baseHeight = abl.height
        bgImage = abl.findViewById(R.id.ivBg)
        // If the layout has no ivBg view, bgImage stays null and onNestedPreScroll never takes
        // either zoom branch.
        bgImage?.let {
            bgHeight = it.height
        }
    }

    /**
     * 回弹动画
     */
    private fun animateRestore(abl: AppBarLayout) {
        // Acts only after a drag has built up a positive offset. The offset is cleared first so
        // the next drag accumulates from zero.
        if (dragOffset > 0) {
            dragOffset = 0f
            // While nestedScrolling is still true, the scale eases from zoomScale back to 1 over
            // 220 ms. After a fast fling has cleared it, the image and the bar jump straight back.
            if (nestedScrolling) {
                resetAnimator = ValueAnimator.ofFloat(zoomScale, 1f)
                    .setDuration(220)
                resetAnimator?.addUpdateListener { updateAnimation(abl, it) }
                resetAnimator?.start()
            } else {
                ViewCompat.setScaleX(bgImage, 1f)
                ViewCompat.setScaleY(bgImage, 1f)
                abl.bottom = baseHeight
            }
        }
    }

    /**
     * 属性差值动画
     */
    private fun updateAnimation(abl: AppBarLayout, animation: ValueAnimator) {
        val scale = animation.animatedValue as Float
        ViewCompat.setScaleX(bgImage, scale)
        ViewCompat.setScaleY(bgImage, scale)
        // The bottom moves linearly from the stretched bottomOffset to baseHeight with the
        // animation fraction; for example, bottomOffset 800, baseHeight 600 and fraction 0.5 give
        // 800 - 200 * 0.5 = 700.
        abl.bottom = (bottomOffset - (bottomOffset - baseHeight) * animation.animatedFraction).toInt()
    }

    /**
     * 实现上滑动触发图片动画
     */
    private fun applyZoomScroll(abl: AppBarLayout, dy: Int) {
        // A negative dy adds to the offset and a positive dy takes from it. The offset is capped
        // at 500, so the scale never goes above 2.
        dragOffset += -dy.toFloat()
        dragOffset = Math.min(500f, dragOffset)
        // The scale is 1 plus offset / 500, floored at 1: an offset of 250 gives 1.5, and an
        // offset of zero or below stays at 1.
        zoomScale = Math.max(1f, dragOffset / 500f + 1)
        ViewCompat.setScaleX(bgImage, zoomScale)
        ViewCompat.setScaleY(bgImage, zoomScale)
        // The bottom drops by half the image height for each unit of extra scale; with bgHeight
        // 400 at scale 1.5 it lands at baseHeight + 100.
        bottomOffset = baseHeight + ((bgHeight / 2) * (zoomScale - 1)).toInt()
        abl.bottom = bottomOffset
    }

    /**
     * 手势上滑动结束的时候调用
     */
    override fun onNestedPreFling(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // A fling with velocityY above 100 clears the flag, so animateRestore resets without
        // animating.
        if (velocityY > 100) {
            nestedScrolling = false
        }
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
    }

    override fun onLayoutChild(
        parent: CoordinatorLayout,
        abl: AppBarLayout,
        layoutDirection: Int
    ): Boolean {
        // Caching runs after the superclass has laid the bar out, so baseHeight and bgHeight hold
        // measured sizes rather than zero.
        val handled = super.onLayoutChild(parent, abl, layoutDirection)
        cacheViews(abl)
        return handled
    }

    /**
     * 触发事件最开始调用 父类的必须调用
     */
    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        //上滑动事件
        if (bgImage != null && child.bottom >= baseHeight && dy < 0 && type == ViewCompat.TYPE_TOUCH) {
            // For a touch pull with negative dy at or past the resting bottom, the image grows.
            // consumed is not touched, so the scroll also still goes on to the target.
            applyZoomScroll(child, dy)
            //下滑动事件
        } else if (bgImage != null && child.bottom > baseHeight && dy > 0 && type == ViewCompat.TYPE_TOUCH) {
            // While the bar is stretched and dy is positive, all of dy is reported as consumed.
            // This keeps the scrolling view still while the stretch shrinks back.
            consumed[1] = dy
            applyZoomScroll(child, dy)
        } else {
            // While the reset animator runs, default scrolling is skipped so the superclass does
            // not move the bar while the animator is setting its bottom.
            if (resetAnimator?.isRunning == true) {
                return
            }
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    /**
     * 当 NestedScroll 开始的时候回调
     */
    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        // Every nested scroll is accepted, whatever its axes or type, and the flag is set so that
        // a later release animates.
        nestedScrolling = true
        return true
    }

    /**
     * 手势停止的时候 动画回弹
     */
    override fun onStopNestedScroll(
        coordinatorLayout: CoordinatorLayout,
        abl: AppBarLayout,
        target: View,
        type: Int
    ) {
        animateRestore(abl)
        super.onStopNestedScroll(coordinatorLayout, abl, target, type)
    }

    companion object
}
