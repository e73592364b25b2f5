/*
 * Shows a full image decoded from the "bitmap" byte array in the launching intent.
 */
package com.melmetec.tchats;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.melmetec.mainui.R;

public class HeadShowImageActivity extends Activity {

    private ImageView mImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show);
        mImageView = (ImageView) findViewById(R.id.id_showImage);
        byte[] dataByte = getIntent().getByteArrayExtra("bitmap");
        // BitmapFactory returns null for bytes it cannot decode. In that case the ImageView keeps
        // whatever the layout gives it.
        Bitmap mbitmap = BitmapFactory.decodeByteArray(dataByte, 0,
                dataByte.length);
        if (mbitmap != null) {
            mImageView.setImageBitmap(mbitmap);
        }
    }
}
