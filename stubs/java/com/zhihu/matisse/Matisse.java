/*
 * Stand-in for the Matisse image picker (not served): from(activity).choose(types)... .forResult(code)
 * opens the picker screen (ui.MatisseActivity) for a result, and obtainPathResult reads the picked
 * files' paths from that result. The builder's members are the ones the app calls; those it calls
 * by minified names whose meaning the calls don't tell (asK to asR, cC) change nothing here.
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.Intent;

import com.zhihu.matisse.engine.ImageEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.ui.MatisseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    public static final String EXTRA_RESULT_PATHS = "extra_result_selection_path";
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    public static List<String> obtainPathResult(Intent data) {
        ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_PATHS);
        return paths == null ? new ArrayList<>() : paths;
    }

    /** What to pick and how: read by the picker screen. */
    public static final class SelectionCreator {
        public static Set<MimeType> mimeTypes;
        /**
         * These settings are static and choose resets only mimeTypes, so maxSelectable and
         * imageEngine carry over; the real builder starts from a clean spec.
         */
        public static int maxSelectable = 1;
        public static ImageEngine imageEngine;
        private final Activity activity;

        SelectionCreator(Activity activity, Set<MimeType> types) {
            this.activity = activity;
            mimeTypes = types;
        }

        public SelectionCreator maxSelectable(int max) {
            // There is no range check here, unlike the real one, which throws below 1; here 0 ends
            // picking at the first tap.
            maxSelectable = max;
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            imageEngine = engine;
            return this;
        }

        /** Taking a photo with the camera is not offered here: the picker lists the pictures there are. */
        public SelectionCreator captureStrategy(CaptureStrategy strategy) {
            return this;
        }

        public SelectionCreator cC(boolean enable) { return this; }
        public SelectionCreator asK() { return this; }
        public SelectionCreator asL() { return this; }
        public SelectionCreator asM() { return this; }
        public SelectionCreator asN() { return this; }
        public SelectionCreator asO() { return this; }
        public SelectionCreator asP() { return this; }
        public SelectionCreator asQ() { return this; }
        public SelectionCreator asR() { return this; }

        public void forResult(int requestCode) {
            activity.startActivityForResult(new Intent(activity, MatisseActivity.class), requestCode);
        }
    }
}
