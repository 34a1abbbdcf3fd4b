/*
 * Shows a full-screen video player above a horizontal, page-snapping strip of video previews read
 * from the device's media store. Intent extras give the mode, starting position, folder id and
 * file path. The mode is also the loader id and decides which layout block stays visible. The
 * loader's cursor fills the preview adapter, and each preview item that attaches hands its path to
 * preparePlayback, which creates an ExoPlayer on demand and prepares a progressive source. The
 * player is created and released in step with the lifecycle, saving its window, position and play
 * flag on release so the next prepare can resume, while player callbacks and companion click
 * helpers keep the buttons and bars in sync.
 */
package com.callalin.activities.video

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerControlView
import com.callalin.activities.base.BaseActivity
import com.callalin.application.SneakerApplication
import com.garverix.whisper.R
import com.garverix.whisper.databinding.ActivityPlayer2Binding
import com.tencent.bugly.crashreport.CrashReport
import java.net.CookieHandler
import java.net.CookieManager
import java.net.CookiePolicy
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import kotlin.math.max
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.util.Util
import share.SharePlatform
import share.ShareUtils
import ta.Analytics
import utils.AppUtils
import util.PlayerEventLogger
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.upstream.DataSource

/**
 * 视频播放 Activity
 */
class PlayerActivity2 : BaseActivity(), View.OnClickListener, Player.EventListener, PlayerControlView.VisibilityListener,
    LoaderManager.LoaderCallbacks<Cursor> {

    private val TAG = "PlayerActivity2"
    private lateinit var binding: ActivityPlayer2Binding

    //adapter
    private var previewAdapter: PreviewVideoAdapter? = null


    //页面相关
    private var mode = 0
    /**
     * Index of the current preview item, starting from the play_pos extra. It is clamped to the
     * last row when the cursor arrives and replaced by the first fully visible row whenever
     * scrolling stops.
     */
    private var playPosition = 0
    /**
     * Stays 0 until onLoadFinished receives a non-empty cursor, and handleShareClick relies on
     * that to skip sharing before any load.
     */
    private var itemCount = 0
    private var dirId: String? = null //视频文件的文件夹 ID


    //播放数据源
    private var filePath: String? = null //视频文件的路径


    // Player相关
    private var eventLogger: PlayerEventLogger? = null
    /**
     * Built once in initView and used by buildMediaSource, so buildMediaSource must not run before
     * initView.
     */
    private var mediaSourceFactory: DataSource.Factory? = null
    private var player: SimpleExoPlayer? = null
    private var trackSelector: DefaultTrackSelector? = null
    /**
     * Carried across player instances: releasePlayer copies it from the old player and
     * createPlayer applies it to the new one.
     */
    private var playWhenReady = true
    /**
     * A value of -1 means no saved position, so preparePlayback lets prepare reset to the start
     * instead of seeking.
     */
    private var resumeWindow = 0
    private var resumePosition: Long = 0
    /**
     * Toggled by the rotate button; true pins the activity to the orientation it had at the moment
     * of the toggle.
     */
    private var orientationLocked = false

    /**
     * Missing extras fall back to mode 1 and position 0; the folder id and path stay null when
     * absent.
     */
    override fun initData() {
        intent?.let {
            mode = it.getIntExtra("mode", 1)
            playPosition = it.getIntExtra("play_pos", 0)
            dirId = it.getStringExtra("dir_id")
            filePath = it.getStringExtra("file_path")
        }
    }

    /**
     * Uses the same id, mode, that setupRecyclerView passed to initLoader, so the loader it
     * started is the one destroyed.
     */
    override fun recycleData() {
        LoaderManager.getInstance(this).destroyLoader(mode)
    }

    override fun initView() {
        // Hides the status bar before the layout is inflated so the player gets the whole screen.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_player2)

        //初始化Player相关数据
        resetResumeState()
        // Must come before any buildMediaSource call, which dereferences this factory with !!.
        mediaSourceFactory = createMediaSourceFactory()
        //设置默认的CookieHandler
        if (CookieHandler.getDefault() !== cookieManager) {
            // The manager is a process-wide default shared by every instance through the companion
            // object, and the identity check only installs it if another handler is the current
            // default.
            CookieHandler.setDefault(cookieManager)
        }
        //根据模式，显示对应的view
        applyModeVisibility()
        //设置预览视图
        setupRecyclerView()
        //设置播放器监听
        setupPlayerListeners()
        //设置控件点击事件
        setupClickListeners()
    }

    override fun onClick(view: View) {
        when (view.id) {

        }
    }

    /**
     * 根据模式，显示对应的view
     */
    private fun applyModeVisibility() {
        // Each mode hides the other two blocks. Any value other than 1, 2 or 3 hides nothing, so
        // all three blocks stay visible.
        when (mode) {
            1 -> {
                binding.modeThreeLayout.visibility = View.GONE
                binding.modeTwoLayout.visibility = View.GONE
            }
            2 -> {
                binding.modeThreeLayout.visibility = View.GONE
                binding.modeOneLayout.visibility = View.GONE
            }
            3 -> {
                binding.modeOneLayout.visibility = View.GONE
                binding.modeTwoLayout.visibility = View.GONE
            }
        }
    }

    /**
     * media source factory
     */
    private fun createMediaSourceFactory(): DataSource.Factory {
        return (application as SneakerApplication).newFactory(null)
    }

    private fun buildMediaSource(uri: Uri, extensionFromSource: String): MediaSource {
        // With an empty extension the type is read from the URI itself; otherwise a dot is
        // prefixed, so "mp4" is checked as ".mp4". preparePlayback always passes "", so the URI
        // decides.
        val type = if (TextUtils.isEmpty(extensionFromSource)) Util.inferContentType(uri)
        else Util.inferContentType(".$extensionFromSource")

        // Only C.TYPE_OTHER (a plain file; 3 in the player version this was written for) is handled.
        // Every other type throws, so callers reach the unsupported dialog only through the player error path.
        return when (type) {
            C.TYPE_OTHER -> ProgressiveMediaSource.Factory(mediaSourceFactory!!, DefaultExtractorsFactory()).createMediaSource(uri)
            else -> {
                throw IllegalStateException("Unsupported type: $type")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }


    /**
     * releasePlayer saves the old position and play flag first, and the two resets right after
     * discard them, so content from the new intent starts from the beginning and plays at once.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        releasePlayer()
        playWhenReady = true
        resetResumeState()
        setIntent(intent)
    }

    /**
     * 根据path播放视频
     */
    private fun preparePlayback(path: String?) {
        // Nothing is built for a null or empty path, so the player stays absent until a path is
        // known.
        if (TextUtils.isEmpty(path)) {
            return
        }
        if (player == null) {
            player = createPlayer()
        }
        // The player is attached to the view before the permission check, so the view is bound
        // even when preparation waits for a permission answer.
        if (binding.playerView != null) {
            binding.playerView.player = player
        }

        // A true result means a storage permission request was just shown. Preparation stops here
        // and is retried from onRequestPermissionsResult or onResume.
        if (Util.maybeRequestReadExternalStoragePermission(this, Uri.parse(path))) {
            return
        }
        val uri = Uri.parse(path)
        val mediaSource = buildMediaSource(uri, "")

        //有保存的播放位置时从该位置继续播放
        val haveResumePosition = resumeWindow != -1
        // The seek happens before prepare, and prepare is then told not to reset the position, so
        // playback resumes at the saved window and time.
        if (haveResumePosition) {
            player!!.seekTo(resumeWindow, resumePosition)
        }
        player!!.prepare(mediaSource, !haveResumePosition, false)
    }

    override fun onStart() {
        super.onStart()
        // From API 24 the activity can stay visible while paused in multi-window, so the player
        // lives from onStart to onStop. On older APIs it lives from onResume to onPause.
        if (Util.SDK_INT > 23) {
            preparePlayback(filePath)
        }
    }

    override fun onResume() {
        super.onResume()
        // The null check also covers API 24 and above when onStart built nothing, for example
        // because the permission request returned early.
        if (Util.SDK_INT <= 23 || player == null) {
            preparePlayback(filePath)
        }
    }

    override fun onPause() {
        super.onPause()
        if (Util.SDK_INT <= 23) {
            releasePlayer()
        }
    }

    override fun onStop() {
        super.onStop()
        if (Util.SDK_INT > 23) {
            releasePlayer()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun resetResumeState() {
        resumeWindow = -1
        // This value is ExoPlayer's C.TIME_UNSET and goes together with a window of -1, so
        // preparePlayback treats the state as having no resume point.
        resumePosition = -9223372036854775807L
    }

    override fun onCreateLoader(id: Int, bundle: Bundle?): Loader<Cursor> {
        // Loader ids 1 to 3 are accepted, matching the modes initLoader passes as the id. Any
        // other id throws here.
        when (id) {
            1, 2, 3 -> {
                return createCursorLoader()
            }
            else -> {
                throw IllegalStateException("Unsupported loader id: $id")
            }
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        // A load can finish after the activity is finishing or destroyed, and the views are left
        // alone in that case.
        if (!AppUtils.isActivityAlive(mActivity)) {
            return
        }
        // A null or empty cursor closes the player because there is nothing to browse.
        if (cursor != null && cursor.count > 0) {
            previewAdapter!!.swapCursor(cursor)
            itemCount = previewAdapter!!.itemCount
            // Example: with 5 videos and play_pos 7, the position becomes 4 and the counter shows
            // "5/5".
            if (playPosition >= itemCount) {
                playPosition = itemCount - 1
            }
            //滚动到预览的相应位置
            binding.previewList.scrollToPosition(playPosition)
            updateCounterText()
        } else {
            finish()
        }
        AppUtils.logDebug(TAG, "onLoadFinished count =" + itemCount)
    }

    /**
     * 创建指定文件夹的查询视频数据的loader
     */
    private fun createCursorLoader(): CursorLoader {
        AppUtils.logDebug(TAG, "directory_id=$dirId")
        // An empty folder id queries every video on external storage. Any other value is matched
        // against BUCKET_ID. Both queries put the newest DATE_TAKEN first.
        return if ("" == dirId) {
            //查询所有文件夹的视频数据
            CursorLoader(mActivity,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null,
                    null,
                    null,
                    MediaStore.Video.Media.DATE_TAKEN + " DESC")
        } else {
            //根据文件夹查询视频数据
            CursorLoader(mActivity,
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    null,
                    MediaStore.Video.Media.BUCKET_ID + " = ? ",
                    arrayOf(dirId),
                    MediaStore.Video.Media.DATE_TAKEN + " DESC ")
        }
    }

    /**
     * Calling this twice is harmless, because the second call finds player already null.
     */
    private fun releasePlayer() {
        if (player == null) {
            return
        }

        // The play flag and position must be read before release(), since the player can't be
        // queried after it is released.
        playWhenReady = player!!.playWhenReady
        saveResumeState()

        player!!.release()
        player = null
        trackSelector = null
        eventLogger = null
    }

    private fun updateCounterText() {
        // Shows a 1-based position, so position 0 of 12 items reads "1/12".
        val counterText = java.lang.String.format("%s/%s", playPosition + 1, itemCount)
        binding.tvCounter.text = counterText
    }


    //设置控件点击事件
    private fun setupClickListeners() {
        // The handlers live in the companion object and receive the activity or binding explicitly
        // instead of capturing them.
        binding.btnBack.setOnClickListener { view -> handleBackClick(this, view) }
        binding.btnShare.setOnClickListener { view -> handleShareClick(this, view) }
        binding.btnPlay.setOnClickListener { view -> onPlayClick(binding, this, view) }
        binding.btnPause.setOnClickListener { view -> onPauseClick(binding, this, view) }
        binding.btnRotate.setOnClickListener { view -> onRotateClick(this, view) }
        binding.btnOpenWith.setOnClickListener { view -> onOpenWithClick(this, view) }
        binding.playerView.setOnClickListener { view -> onControllerClick(binding, view) }
    }

    //设置播放器监听
    private fun setupPlayerListeners() {
        binding.playerView.setControllerVisibilityListener(this)
        binding.playerView.setKeepScreenOn(true)
        // setupRecyclerView must run before this line. Otherwise previewAdapter is still null, the
        // safe call skips the listener, and no preview ever starts playback.
        previewAdapter?.setWindowAttachedListener { holder -> onPreviewSelected(this, holder) }
    }


    //设置预览视图
    private fun setupRecyclerView() {
        //获取LoaderManager实例
        val loaderManager = LoaderManager.getInstance(this)
        //初始化Loader
        loaderManager.initLoader(mode, null, this)
        //创建LinearLayoutManager
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        //创建适配器
        previewAdapter = PreviewVideoAdapter(this, null)
        //设置RecyclerView
        binding.previewList.layoutManager = layoutManager
        binding.previewList.adapter = previewAdapter

        //设置RecyclerView的SnapHelper，使得滚动后item对齐
        val snapHelper = PagerSnapHelper()
        snapHelper.attachToRecyclerView(binding.previewList)
        //监听RecyclerView滚动，控制播放视图显示
        binding.previewList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            /**
             * 当RecyclerView停止滚动后，重置播放控件并更新当前位置
             */
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                try {
                    // When scrolling settles, the control bar comes back in a paused-looking state
                    // and the counter follows the snapped item.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        binding.controlBar.visibility = View.VISIBLE
                        binding.btnPause.visibility = View.GONE
                        binding.btnPlay.visibility = View.VISIBLE
                        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                        playPosition = layoutManager.findFirstCompletelyVisibleItemPosition()
                        updateCounterText()
                    } else { //隐藏播放视图
                        // At the first or last item a drag leaves the controls visible and the
                        // player running. Only drags from inner items hide the player and pause
                        // it.
                        if (playPosition == itemCount - 1) {
                            return
                        }
                        if (playPosition == 0) {
                            return
                        }
                        binding.controlBar.visibility = View.GONE
                        binding.playerView.visibility = View.GONE
                        player?.setPlayWhenReady(false)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Exceptions during scroll handling are reported to the crash service rather
                    // than thrown.
                    CrashReport.postCatchedException(e)
                }

            }
        })
    }


    /**
     * 分享视频
     */
    private fun shareVideo(sharePath: String?) {
        AppUtils.logDebug(TAG, "sharePath =$sharePath")
        Analytics.logEvent("share_video", this)
        // The path is shared through the system chooser (SharePlatform.MORE) with an empty text.
        ShareUtils.shareFile(mActivity, sharePath, "", SharePlatform.MORE, null)
    }

    override fun onVisibilityChange(visibility: Int) {
        // The top, bottom and control bars take whatever visibility the player controller gets, so
        // they show and hide together with it.
        binding.topBar.visibility = visibility
        binding.bottomBar.visibility = visibility
        binding.controlBar.visibility = visibility
    }

    override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
    ) {
    }

    /**
     * Every playback error, including one raised while preparing a source, leads to the dialog
     * offering another player for the current filePath.
     */
    override fun onPlayerError(e: ExoPlaybackException) {
        showUnsupportedDialog(filePath)
    }

    override fun onLoadingChanged(isLoading: Boolean) {
        AppUtils.logDebug(TAG, " onLoadingChanged = $isLoading")
    }

    //player播放状态变化
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        AppUtils.logDebug(TAG, " onPlayerStateChanged playWhenReady = $playWhenReady =$playbackState")
        // The ended check comes first. The other two branches depend only on the play flag, so a
        // paused player and one that is idle or buffering without playWhenReady both show the play
        // button.
        if (isPlaybackEnded()) { //播放完毕
            Analytics.logEvent("play_video_end", this)
            binding.btnPlay.visibility = View.VISIBLE
            binding.btnPause.visibility = View.GONE
        } else if (isPlayerPlaying()) { //正在播放
            binding.btnPlay.visibility = View.GONE
            binding.btnPause.visibility = View.VISIBLE
        } else { //其他状态
            binding.btnPlay.visibility = View.VISIBLE
            binding.btnPause.visibility = View.GONE
        }
    }

    // Internal methods
    private fun isPlaybackEnded(): Boolean {
        // The value 4 is ExoPlayer's Player.STATE_ENDED.
        return player?.playbackState == 4
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
        AppUtils.logDebug(TAG, " onRepeatModeChanged mode =$repeatMode")
    }

    private fun isPlayerPlaying(): Boolean {
        // Counts as playing whenever playWhenReady is set, including while buffering.
        return player?.playWhenReady == true
    }

    /**
     * 播放参数变化时输出日志
     */
    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        AppUtils.logDebug(TAG, " onPlaybackParametersChanged param =$playbackParameters")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked. On API 23 and below, the onResume that follows the
        // permission dialog prepares playback instead.
        if (Util.SDK_INT > 23 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            preparePlayback(filePath)
        }
    }

    //***********************设置屏幕方向*************************//
    /**
     * 切换是否锁定屏幕方向
     */
    private fun toggleOrientationLock() {
        // The current orientation is reduced to plain portrait or landscape, so a locked screen
        // stays in that orientation and does not follow the sensor.
        orientationLocked = !orientationLocked
        val currentOrientation = if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        } else {
            ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        }
        if (orientationLocked) {
            requestedOrientation = currentOrientation
            binding.btnRotate.setImageResource(R.drawable.ic_screen_rotation)
        } else {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
            binding.btnRotate.setImageResource(R.drawable.ic_screen_lock_rotation)
        }
    }

    /**
     * The player field is assigned here as well as returned, and preparePlayback stores the same
     * instance again.
     */
    private fun createPlayer(): SimpleExoPlayer? {
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        trackSelector = DefaultTrackSelector(trackSelectionFactory)
        eventLogger = PlayerEventLogger(trackSelector)
        player = SimpleExoPlayer.Builder(this).setTrackSelector(trackSelector!!).build()
        player?.addListener(this)
        // A repeat mode of 1 is Player.REPEAT_MODE_ONE, so the current video loops.
        player?.setRepeatMode(1)
        player?.addListener(eventLogger!!)
        // Applies the play flag saved by releasePlayer or reset by onNewIntent, so a recreated
        // player keeps the previous playing or paused state.
        player?.setPlayWhenReady(playWhenReady)
        return player
    }

    /**
     * 记录恢复需要的状态
     */
    private fun saveResumeState() {
        resumeWindow = player!!.currentWindowIndex
        // Negative positions are clamped to 0, so a reported -5 ms is saved as 0.
        resumePosition = max(0.0, player!!.currentPosition.toDouble()).toLong()
    }

    /**
     * 显示不支持播放的对话框
     */
    private fun showUnsupportedDialog(path: String?) {
        Analytics.logEvent("video_play_not_supported", this)
        // Confirming passes the path to another app. The dismiss callback does nothing beyond the
        // dialog's own closing.
        AppUtils.showConfirmDialog(this, getString(R.string.error_unsupported_video),
                getString(R.string.open_with_other_players),
                { dialog, which -> openWithExternalPlayer(this, path, dialog, which) },
                { dialog, which -> dismissDialog(dialog, which) })
    }

    override fun onUserInteraction() {
    }

    companion object {
        /**
         * Shared by every instance of this activity and installed as the process default in
         * initView. Its policy stores cookies only from the server the request went to.
         */
        private val cookieManager: CookieManager = CookieManager()

        init {
            cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER)
        }

        private fun handleShareClick(activity: PlayerActivity2, v: View) {
            // The modulo keeps the index within the adapter's rows. Nothing is shared until a
            // successful load has set itemCount.
            if (activity.itemCount == 0) {
                return
            }
            val sharePath = activity.previewAdapter?.getPathAt(activity.playPosition % activity.itemCount)
            // A missing path (null adapter or null row value) is shared as an empty string.
            activity.shareVideo(sharePath ?: "")
        }

        private fun handleBackClick(activity: PlayerActivity2, v: View) {
            activity.finish()
        }

        private fun onPlayClick(binding: ActivityPlayer2Binding, activity: PlayerActivity2, v: View) {
            // The player view is made visible again because a scroll may have hidden it.
            binding.playerView.setVisibility(View.VISIBLE)
            activity.player?.setPlayWhenReady(true)
            binding.btnPlay.setVisibility(View.GONE)
            binding.btnPause.setVisibility(View.VISIBLE)
        }

        private fun onPauseClick(binding: ActivityPlayer2Binding, activity: PlayerActivity2, v: View) {
            binding.btnPlay.setVisibility(View.VISIBLE)
            binding.btnPause.setVisibility(View.GONE)
            activity.player?.setPlayWhenReady(false)
        }

        private fun onRotateClick(activity: PlayerActivity2, v: View) {
            activity.toggleOrientationLock()
        }

        private fun onOpenWithClick(activity: PlayerActivity2, v: View) {
            // Opens the current filePath, which is the last preview selected rather than only the
            // path from the intent.
            AppUtils.openWithOtherApp(activity.mActivity, activity.filePath)
        }

        private fun onControllerClick(binding: ActivityPlayer2Binding, v: View) {
            // Tapping the player toggles the controller, which in turn drives the bars through
            // onVisibilityChange.
            if (binding.playerView.isControllerVisible) {
                binding.playerView.hideController()
            } else {
                binding.playerView.showController()
            }
        }

        /**
         * A newly attached preview item becomes the current file, from its beginning. It is prepared
         * paused, so playback starts only from the play button.
         */
        private fun onPreviewSelected(activity: PlayerActivity2, holder: PreviewVideoAdapter.PreviewHolder) {
            activity.filePath = holder.path
            activity.resetResumeState()
            activity.preparePlayback(activity.filePath)
            // createPlayer may have applied a saved play flag of true, and this call overrides it
            // for the newly selected file.
            activity.player?.setPlayWhenReady(false)
        }


        /**
         * 使用其他播放器播放
         */
        private fun openWithExternalPlayer(activity: PlayerActivity2,
                                           path: String?,
                                           dialog: com.afollestad.materialdialogs.MaterialDialog,
                                           which: com.afollestad.materialdialogs.DialogAction) {
            // The dialog and button arguments are not used; only the path is passed on.
            AppUtils.openWithOtherApp(activity.mActivity, path)
        }

        private fun dismissDialog(dialog: com.afollestad.materialdialogs.MaterialDialog,
                                  which: com.afollestad.materialdialogs.DialogAction) {

        }
    }
}
