/*
 * Click handler for views iv_lj1 to iv_lj9. It asks the activity for a save path and decodes the
 * image stored there if the file exists. For every view but the first it runs that image through
 * ImageFilters.applyFilter with a per-view code, then loads the result into the paint view and
 * stores a per-view value in undoCount.
 */
package com.peltetec.ui.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import com.peltetec.ui.R;
import com.peltetec.widget.doodle.filter.ImageFilters;

import java.io.File;

final class TemplateClickListener
    implements android.view.View.OnClickListener
{
    final DoodleActivity activity;

    TemplateClickListener(DoodleActivity activity)
    {
        this.activity = activity;
    }

    public final void onClick(View view)
    {
        // as[0] is a status string and as[1] the file path; only the literal "false" in as[0]
        // skips all work.
        String as[] = activity.prepareSavePath();
        if(!"false".equals(as[0]))
        {
            String s = as[1];
            Bitmap bitmap;
            if(new File(s).exists())
            {
                bitmap = BitmapFactory.decodeFile(s);
            } else
            {
                // When the file is missing, bitmap stays null and that null is what applyFilter
                // and loadBitmap receive.
                bitmap = null;
            }
            switch(view.getId())
            {
            // iv_lj1 loads the image unfiltered and sets undoCount to 0; each other view sets
            // undoCount to its own number, e.g. iv_lj4 sets 4.
            case R.id.iv_lj1:
                activity.paintView.loadBitmap(bitmap);
                activity.undoCount = 0;
                return;

            case R.id.iv_lj2:
                // Filter codes repeat: code 1 serves views 2 and 5, and code 10 serves views 3, 8
                // and 9, so those views load equally filtered images but store different undoCount
                // values.
                bitmap = ImageFilters.applyFilter(bitmap, 1);
                activity.paintView.loadBitmap(bitmap);
                activity.undoCount = 2;
                return;

            case R.id.iv_lj3:
                bitmap = ImageFilters.applyFilter(bitmap, 10);
                activity.paintView.loadBitmap(bitmap);
                activity.undoCount = 3;
                return;

            case R.id.iv_lj4:
                bitmap = ImageFilters.applyFilter(bitmap, 5);
                activity.paintView.loadBitmap(bitmap);
                activity.undoCount = 4;
                return;

            case R.id.iv_lj5:
                bitmap = ImageFilters.applyFilter(bitmap, 1);
                activity.paintView.loadBitmap(bitmap);
                activity.undoCount = 5;
                return;

            case R.id.iv_lj6:
                bitmap = ImageFilters.applyFilter(bitmap, 13);
                activity.paintView.loadBitmap(bitmap);
                activity.undoCount = 6;
                return;

            case R.id.iv_lj7:
                bitmap = ImageFilters.applyFilter(bitmap, 11);
                activity.paintView.loadBitmap(bitmap);
                activity.undoCount = 7;
                return;

            case R.id.iv_lj8:
                bitmap = ImageFilters.applyFilter(bitmap, 10);
                activity.paintView.loadBitmap(bitmap);
                activity.undoCount = 8;
                return;

            case R.id.iv_lj9:
                bitmap = ImageFilters.applyFilter(bitmap, 10);
                activity.paintView.loadBitmap(bitmap);
                activity.undoCount = 9;
                return;

            default:
                return;
            }
        }
    }
}
