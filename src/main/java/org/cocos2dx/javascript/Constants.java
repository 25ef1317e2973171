package org.cocos2dx.javascript;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.IOException;
import java.io.InputStream;

public class Constants {

    /**
     * The asset at fileName as a Drawable, or null when it can't be read.
     */
    public static Drawable getDrawableFromAssetFile(Context context, String fileName) {
        try {
            InputStream is = context.getAssets().open(fileName);
            Drawable drawable = Drawable.createFromStream(is, fileName);
            is.close();
            return drawable;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
