/*
 * Captures an activity, a fragment's root view or one view inside a fragment as a bitmap, writes
 * it to a time-named file on a background thread, and opens ViolationReportActivity on the main
 * thread with the file path and the reported user id. Each report that proceeds first clears
 * FLAG_SECURE and records in restoreSecure whether it was set. The flag is set again, if it was
 * set before, once capture ends or when no window is found. Capture uses PixelCopy from API 26 and
 * View.draw below that level.
 */
package com.callalin.util.report;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.callalin.activities.report.ViolationReportActivity;
import com.callalin.entity.ReportInfo;

import java.util.ArrayList;
import java.util.List;

import utils.AppUtils;

public abstract class ReportHelper {
   /**
    * Replaced wholesale by setReports; getReports hands back this same list object, not a copy.
    */
   private static List<ReportInfo> reports = new ArrayList<>();

   public static List<ReportInfo> getReports() {
      return reports;
   }

   /**
    * Returns null when the activity, the view found under the given id, or its root view is
    * missing; reportActivity passes that null on to captureView.
    */
   public static View getActivityRootView(Activity activity) {
      if (activity == null) {
         return null;
      } else {
         View mainContainer = activity.findViewById(16908290);
         if (mainContainer == null) {
            return null;
         } else {
            View rootView = mainContainer.getRootView();
            if (rootView == null) {
               return null;
            } else {
               // Turning the drawing cache off and then on discards any cache left from an earlier
               // draw before the view is captured.
               rootView.setDrawingCacheEnabled(false);
               rootView.setDrawingCacheEnabled(true);
               return rootView;
            }
         }
      }
   }

   public static View getFragmentView(Fragment fragment) {
      if (fragment == null) {
         return null;
      } else {
         View rootView = fragment.getView();
         if (rootView == null) {
            return null;
         } else {
            rootView.setDrawingCacheEnabled(false);
            rootView.setDrawingCacheEnabled(true);
            return rootView;
         }
      }
   }

   /**
    * Uses the dialog's window for a DialogFragment that has a dialog, since its content is drawn
    * there, and otherwise the host activity's window; returns null when the fragment has no
    * activity.
    */
   private static Window getFragmentWindow(Fragment fragment) {
      if (fragment instanceof DialogFragment) {
         Dialog dialog = ((DialogFragment)fragment).getDialog();
         if (dialog != null) {
            return dialog.getWindow();
         }
      }

      return fragment.getActivity() != null ? fragment.getActivity().getWindow() : null;
   }

   /**
    * Launches only if AppUtils.isActivityValid accepts the activity; resultCode is passed to
    * startActivityForResult as the request code.
    */
   private static void startViolationReport(Activity activity, String screenshotPath, String reporteeUid, int resultCode) {
      if (AppUtils.isActivityValid(activity)) {
         Intent intent = new Intent(activity, ViolationReportActivity.class);
         intent.putExtra("SCREENSHOT_PATH", screenshotPath);
         intent.putExtra("REPORT_USER_ID", reporteeUid);
         activity.startActivityForResult(intent, resultCode);
      }
   }

   private static void saveAndReport(Bitmap bitmap, String screenshotPath, Handler mainHandler, Activity activity, String reporteeUid, int resultCode) {
      // The launch is posted only after saveBitmap returns, so the report screen opens after the
      // write; posting moves the launch onto the main thread.
      AppUtils.saveBitmap(bitmap, screenshotPath);
      mainHandler.post(() -> {
         startViolationReport(activity, screenshotPath, reporteeUid, resultCode);
      });
   }

   /**
    * A null bitmap means capture failed, so no report screen opens; the flag is restored right
    * away because the pixels are already held and saving continues in the background.
    */
   private static void showReportFromActivity(Activity activity, String reporteeUid, int resultCode, Bitmap bitmap) {
      if (bitmap != null) {
         startActivity(activity, bitmap, reporteeUid, resultCode);
      }

      setSecureFlag(activity, true);
   }

   /**
    * Same body as showReportFromActivity; reportFragmentView calls it, while reportFragment calls
    * the next method.
    */
   private static void showReportFromFragment(Activity activity, String reporteeUid, int resultCode, Bitmap bitmap) {
      if (bitmap != null) {
         startActivity(activity, bitmap, reporteeUid, resultCode);
      }

      setSecureFlag(activity, true);
   }

   private static void showReportFromFragmentView(Activity activity, String reporteeUid, int resultCode, Bitmap bitmap) {
      if (bitmap != null) {
         startActivity(activity, bitmap, reporteeUid, resultCode);
      }

      setSecureFlag(activity, true);
   }

   /**
    * PixelCopy reports success as 0, PixelCopy.SUCCESS; any other result gives the callback null
    * and drops the bitmap.
    */
   private static void dispatchScreenshot(ReportHelper.ScreenshotCallback callback, Bitmap bitmap, int result) {
      if (result == 0) {
         if (callback != null) {
            callback.onScreenshot(bitmap);
         }
      } else if (callback != null) {
         callback.onScreenshot(null);
      }

   }

   public static void setReports(List<ReportInfo> reports) {
      ReportHelper.reports = reports;
   }

   /**
    * FLAG_SECURE is cleared before the view is found and captured; the activity must be non-null
    * because its window is read directly.
    */
   public static void reportActivity(Activity activity, String reporteeUid, int resultCode) {
      setSecureFlag(activity, false);
      View viewRoot = getActivityRootView(activity);
      captureView(activity.getWindow(), viewRoot, (bitmap) -> {
         showReportFromActivity(activity, reporteeUid, resultCode, bitmap);
      });
   }

   /**
    * Captures only the given view at its position inside the fragment's window. Nothing happens,
    * flags included, when the fragment, its activity or the view is null.
    */
   public static void reportFragmentView(Fragment fragment, View view, String reporteeUid, int resultCode) {
      if (fragment != null && fragment.getActivity() != null) {
         if (view != null) {
            Activity activity = fragment.getActivity();
            setSecureFlag(activity, false);
            Window window = getFragmentWindow(fragment);
            if (window == null) {
               setSecureFlag(activity, true);
            } else {
               captureView(window, view, (bitmap) -> {
                  showReportFromFragment(activity, reporteeUid, resultCode, bitmap);
               });
            }
         }
      }
   }

   private static void startActivity(Activity activity, Bitmap bitmap, String reporteeUid, int resultCode) {
      // The millisecond timestamp keeps file names apart, e.g. report_1700.jpg and report_1701.jpg
      // for two reports one millisecond apart.
      String screenshotPath = AppUtils.getFilePath(activity, "report_" + System.currentTimeMillis() + ".jpg");
      Handler mainHandler = new Handler(Looper.getMainLooper());
      AsyncTask.execute(() -> {
         saveAndReport(bitmap, screenshotPath, mainHandler, activity, reporteeUid, resultCode);
      });
   }

   /**
    * Captures the fragment's root view; if getFragmentView returns null, captureView still runs
    * and answers null, so no report screen opens.
    */
   public static void reportFragment(Fragment fragment, String reporteeUid, int resultCode) {
      if (fragment != null && fragment.getActivity() != null) {
         Activity activity = fragment.getActivity();
         setSecureFlag(activity, false);
         View viewRoot = getFragmentView(fragment);
         Window window = getFragmentWindow(fragment);
         if (window == null) {
            setSecureFlag(activity, true);
         } else {
            captureView(window, viewRoot, (bitmap) -> {
               showReportFromFragmentView(activity, reporteeUid, resultCode, bitmap);
            });
         }
      }
   }

   /**
    * Hands the callback null when the window is missing, the view is null or has zero width or
    * height, or capture throws.
    */
   private static void captureView(Window window, View view, ReportHelper.ScreenshotCallback callback) {
      if (window == null) {
         if (callback != null) {
            callback.onScreenshot(null);
         }

      } else if (view != null && view.getWidth() != 0 && view.getHeight() != 0) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The copy rectangle is the view's bounds in window coordinates: a 200x100 view at
            // (10, 40) copies Rect(10, 40, 210, 140) into a 200x100 bitmap.
            Bitmap barBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            int[] location = new int[2];
            view.getLocationInWindow(location);

            try {
               // PixelCopy reads the window's surface instead of redrawing the view, and its
               // result arrives later on the main looper, after this method has returned.
               PixelCopy.request(window, new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight()), barBitmap, (result) -> {
                  dispatchScreenshot(callback, barBitmap, result);
               }, new Handler(Looper.getMainLooper()));
            } catch (Exception e) {
               e.printStackTrace();
               if (callback != null) {
                  callback.onScreenshot(null);
               }
            }
         } else {
            try {
               // Below API 26 the view is redrawn into a software canvas, and the callback runs
               // before this method returns.
               Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
               Canvas canvas = new Canvas(bitmap);
               view.draw(canvas);
               if (callback != null) {
                  callback.onScreenshot(bitmap);
               }

            } catch (Exception e) {
               e.printStackTrace();
               if (callback != null) {
                  callback.onScreenshot(null);
               }
            }
         }

      } else {
         if (callback != null) {
            callback.onScreenshot(null);
         }

      }
   }

   // FLAG_SECURE is lifted while the screenshot is taken
   private static void setSecureFlag(Activity activity, boolean secure) {
      if (activity == null) {
         return;
      }
      if (secure) {
         // put back only what was there before the screenshot
         if (restoreSecure) {
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
         }
      } else {
         // restoreSecure is a single static shared by every activity, so it holds the state of
         // whichever window was cleared most recently.
         restoreSecure = (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0;
         activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
      }
   }

   /** Whether the window had FLAG_SECURE when the screenshot began. */
   private static boolean restoreSecure;

   private interface ScreenshotCallback {
      void onScreenshot(Bitmap bitmap);
   }
}
