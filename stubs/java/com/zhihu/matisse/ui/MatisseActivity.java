/*
 * Stand-in for Matisse's picker screen (see com.zhihu.matisse.Matisse): lists the pictures of the
 * chosen kinds in the shared Pictures folder, each shown through the image engine; tapping one
 * picks it, and once as many as allowed are picked their paths go back as the result.
 */
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zhihu.matisse.Matisse;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class MatisseActivity extends Activity {
    private final ArrayList<String> picked = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        // Only files directly in the public Pictures folder are listed, whereas the real picker
        // reads MediaStore albums.
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        if (files != null) {
            Arrays.sort(files);
            for (File file : files) {
                if (file.isFile() && Matisse.SelectionCreator.mimeTypes.stream().anyMatch(t -> t.matches(file.getName()))) {
                    list.addView(row(file));
                }
            }
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    private LinearLayout row(File file) {
        LinearLayout row = new LinearLayout(this);
        ImageView thumb = new ImageView(this);
        row.addView(thumb, new LinearLayout.LayoutParams(160, 160));
        Matisse.SelectionCreator.imageEngine.loadImage(this, 160, 160, thumb, Uri.fromFile(file));
        TextView name = new TextView(this);
        name.setText(file.getName());
        row.addView(name);
        row.setOnClickListener(v -> {
            // A second tap on a row adds its path again, whereas the real picker would uncheck it.
            picked.add(file.getAbsolutePath());
            if (picked.size() >= Matisse.SelectionCreator.maxSelectable) {
                setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_PATHS, picked));
                finish();
            }
        });
        return row;
    }
}
