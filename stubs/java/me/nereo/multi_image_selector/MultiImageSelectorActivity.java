// Stand-in for me.nereo.multi_image_selector.MultiImageSelectorActivity (the image picker library,
// not served): a small working replacement. It lists the device's images (MediaStore), the user
// taps the ones to send (at most the extra "type" of them, "1" or "9"; with one, the tap returns at
// once) and 完成 returns their paths in the result extra "select_result".
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {
    private final ArrayList<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int max;
    private Button done;
    private GridView grid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The library reads its limit from the extra max_select_count and its mode from
        // select_count_mode, but this stub reads only "type", so an intent without "type" gets 9
        // here.
        String type = getIntent().getStringExtra("type");
        max = type == null ? 9 : Integer.parseInt(type);
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                images.add(cursor.getString(0));
            }
            cursor.close();
        }
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        done = new Button(this);
        done.setOnClickListener(v -> finishWith());
        layout.addView(done);
        // Unlike the library, which adds a camera tile and a folder picker, this stub offers a
        // single grid of all images.
        grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(new ArrayAdapter<String>(this, 0, images) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView image = convertView == null ? new ImageView(getContext()) : (ImageView) convertView;
                image.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 240));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 4;
                image.setImageBitmap(BitmapFactory.decodeFile(images.get(position), options));
                image.setBackgroundColor(selected.contains(images.get(position)) ? Color.RED : Color.TRANSPARENT);
                image.setPadding(6, 6, 6, 6);
                return image;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = images.get(position);
                if (selected.contains(path)) {
                    selected.remove(path);
                } else if (selected.size() < max) {
                    selected.add(path);
                }
                if (max == 1 && !selected.isEmpty()) {
                    finishWith();
                    return;
                }
                ((ArrayAdapter<?>) grid.getAdapter()).notifyDataSetChanged();
                showCount();
            }
        });
        layout.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        showCount();
    }

    private void showCount() {
        done.setText("完成(" + selected.size() + "/" + max + ")");
        done.setEnabled(!selected.isEmpty());
    }

    private void finishWith() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", selected));
        finish();
    }
}
