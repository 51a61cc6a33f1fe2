/*
 * Checks that tapping the picture on ConditionActivity opens a ZoomImageDialog showing a bitmap,
 * and that the dialog's back button closes it.
 */
package com.pelmevik.xkt.engineer;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.pelmevik.xkt.R;
import com.pelmevik.xkt.ServerTestBase;
import com.pelmevik.xkt.uitls.ZoomImageDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ConditionActivityTest extends ServerTestBase {
    @Test
    public void tappingThePictureZoomsItAndBackClosesTheZoom() {
        // visible() also makes the activity's window visible, as on a device, before the picture
        // is tapped.
        ConditionActivity condition = Robolectric.buildActivity(ConditionActivity.class).setup().visible().get();
        condition.findViewById(R.id.img).performClick();
        Dialog zoom = ShadowDialog.getLatestDialog();
        assertTrue(zoom instanceof ZoomImageDialog);
        assertTrue(zoom.isShowing());
        // The zoomed view holds a BitmapDrawable, so a picture was loaded into it rather than left
        // empty.
        assertTrue(((ImageView) zoom.findViewById(R.id.zoomimage)).getDrawable() instanceof BitmapDrawable);
        zoom.findViewById(R.id.iv_nav_back).performClick();
        assertFalse(zoom.isShowing());
    }
}
