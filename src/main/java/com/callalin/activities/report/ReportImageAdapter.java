/*
 * Holds up to three report images plus a trailing "PATH_ADD" placeholder that renders as an add
 * button while there is room. addImage inserts a local path, marks it uploading in uploadingMap
 * and starts an ImageUploadTask on a new thread. A successful upload swaps the path in items for
 * the returned URL and clears the mark, and hasUploading reports whether any mark is still set.
 * List refreshes and toasts from the task are posted through handler, and deleting an image drops
 * both its mark and its entry.
 */
package com.callalin.activities.report;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.callalin.activities.base.BaseRecyclerAdapter;
import com.callalin.activities.base.BaseViewHolder;
import com.callalin.application.SneakerApplication;
import com.callalin.entity.request.UploadImageRequest;
import com.callalin.entity.response.ApiResponse;
import com.callalin.entity.response.UploadImageResp;
import com.garverix.whisper.R;

import imageloader.ImageLoader;

import ia.ApiCallback;

import java.io.File;
import java.util.Map;
import java.util.Set;

import network.ApiClient;

import utils.AppUtils;

public class ReportImageAdapter extends BaseRecyclerAdapter<String, ReportImageAdapter.ReportImageHolder> {

    // Encodes the local image, uploads it and replaces its path with the returned URL.
    public class ImageUploadTask implements Runnable {
        /**
         * Local file path; it is also the key in uploadingMap and the value searched for in items
         * when the upload returns.
         */
        String path;

        public ImageUploadTask(String path) {
            this.path = path;

        }

        private void showUploadError() {
            AppUtils.showToast(SneakerApplication.getSharedApplication(), R.string.message_failed_to_upload);
        }

        @Override
        public void run() {
            // The format is the text after the last dot, so "/sdcard/a.jpg" gives "jpg"; a path
            // with no dot yields the whole path.
            String fmt = path.substring(path.lastIndexOf(".") + 1);
            final UploadImageRequest request = new UploadImageRequest();
            try {
                String thumb64 = AppUtils.toBase64(Uri.fromFile(new File(path)));
                request.setBase64(thumb64);
            } catch (Exception e) {
                e.printStackTrace();
                // Encoding failure clears the mark set in addImage, so the picture stays without a
                // spinner, is never uploaded and does not block submitting.
                handler.post(() -> {
                    uploadingMap.put(path, false);
                    notifyDataSetChanged();
                    showUploadError();
                });
                return;
            }
            request.setFormat(fmt);
            AppUtils.prepareRequest(request);
            ApiClient.getApi().uploadImage(request).enqueue(new ApiCallback() {
                                                 @Override
                                                 protected void onFailure(int code, String errorMsg) {
                                                     // a failed upload no longer blocks submitting
                                                     uploadingMap.put(path, false);
                                                     handler.post(() -> showUploadError());
                                                 }

                                                 @Override
                                                 protected void onSuccess(Object data) {
                                                     handleResponse((ApiResponse) data);
                                                 }

                                                 protected void handleResponse(ApiResponse response) {
                                                     // Looked up by path at reply time because the list
                                                     // may have changed; if the image was deleted
                                                     // meanwhile the index is -1 and the reply is
                                                     // dropped.
                                                     int position = items.indexOf(path);
                                                     if (position != -1) {
                                                         uploadingMap.put(path, false);
                                                         // From here the item holds the URL, so later binds
                                                         // load the remote image and find no uploadingMap
                                                         // entry under it, which hides the spinner.
                                                         items.set(position, ((UploadImageResp) response.getData()).getImageUrl());
                                                         handler.post(ReportImageAdapter.this::notifyDataSetChanged);
                                                     }
                                                 }

                                                 private void showUploadError() {
                                                     AppUtils.showToast(SneakerApplication.getSharedApplication(), R.string.message_failed_to_upload);
                                                 }
                                             }

            );
        }
    }

    private View.OnClickListener addClickListener;

    /**
     * Maps a local path to true while its upload is pending and to false once it ends; entries are
     * removed only when the image is deleted.
     */
    private ArrayMap uploadingMap = new ArrayMap();
    /**
     * A Handler built without a looper argument posts to the thread that created the adapter,
     * where the list refreshes and toasts then run.
     */
    private Handler    handler    = new Handler();
    private final int  maxImageCount;

    public ReportImageAdapter(Context context) {
        super(context);
        maxImageCount = 3;
    }

    public void addImage(String path) {
        items.remove("PATH_ADD");
        addItem(path, false);
        // The placeholder is appended only while there are fewer than three items, so with two
        // images plus the button, adding a third leaves three images and no button.
        if (items.size() < maxImageCount) {
            items.add("PATH_ADD");
        }
        notifyDataSetChanged();
        if (!TextUtils.equals("PATH_ADD", path)) {
            // Marked uploading before encoding starts, so hasUploading reports true until a
            // callback clears it; encoding runs on a worker thread so it does not block the UI.
            uploadingMap.put(path, true);
            new Thread(new ImageUploadTask(path)).start();
        }

    }

    @Override
    public void onBindItemView(ReportImageHolder holder, int position) {
        String path = items.get(position);
        if (!TextUtils.equals("PATH_ADD", path)) {
            holder.addView.setVisibility(View.GONE);
            holder.imageLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance(context).loadImage(holder.imageView, path);
            // Null means no upload mark exists under this value, as for URLs already swapped in.
            Boolean uploading = (Boolean) uploadingMap.get(path);
            if (uploading != null && uploading == true) {
                holder.progressBar.setVisibility(View.VISIBLE);
            } else {
                holder.progressBar.setVisibility(View.GONE);
            }
            // The mark is removed before the item so hasUploading stops counting an upload whose
            // image was deleted.
            holder.deleteView.setOnClickListener(v -> {
                uploadingMap.remove(path);
                this.removeImage(path);
            });
        } else {
            holder.addView.setVisibility(View.VISIBLE);
            holder.imageLayout.setVisibility(View.GONE);
            holder.addView.setOnClickListener(addClickListener);
        }
    }

    /**
     * True if any image still has a pending upload; an empty map or one holding only false entries
     * gives false.
     */
    public boolean hasUploading() {
        for (Map.Entry entry : (Set<Map.Entry>) uploadingMap.entrySet()) {
            Boolean value = (Boolean) entry.getValue();
            if (value != null && value == true) {
                return true;
            }
        }
        return false;
    }


    @Override
    public ReportImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportImageHolder(View.inflate(parent.getContext(), R.layout.adapter_report_image, null));
    }

    public void removeImage(String path) {
        items.remove(path);
        // Re-adds the add button once an image leaves a full list, without duplicating it if it is
        // already there.
        if (items.size() < maxImageCount) {
            if (!items.contains("PATH_ADD")) {
                items.add("PATH_ADD");
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Attached to the placeholder on each bind, so binds that run before this call give the button
     * a null listener.
     */
    public void setAddClickListener(View.OnClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }


    static class ReportImageHolder extends BaseViewHolder {
        private ProgressBar progressBar;
        private ImageView   deleteView;
        private ImageView   imageView;
        private View        imageLayout;
        private View        addView;

        public ReportImageHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
            deleteView = view.findViewById(R.id.ivDel);
            imageView = view.findViewById(R.id.imageView);
            imageLayout = view.findViewById(R.id.layoutImage);
            addView = view.findViewById(R.id.ivAdd);
        }
    }
}
