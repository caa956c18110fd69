/*
 * Binds ivImage and ivDuibi of the preview activity after the base binding and clears them in
 * unbind, which throws IllegalStateException if the bindings were already cleared.
 */
package com.galmenex.rephoto.Activity.photorepair;

import android.view.View;
import android.widget.ImageView;

import com.galmenex.rephoto.Base.BaseActivity_ViewBinding;
import com.galmenex.rephoto.R;

import butterknife.internal.Utils;

public class FreePhotoRepairExamplePreViewActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FreePhotoRepairExamplePreViewActivity target;
    public FreePhotoRepairExamplePreViewActivity_ViewBinding(FreePhotoRepairExamplePreViewActivity target, View source) {
        super(target, source);
        this.target = target;


        // A missing id or a view that is not an ImageView fails here, naming the field.
        target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
        target.ivDuibi = Utils.findRequiredViewAsType(source, R.id.ivDuibi, "field 'ivDuibi'", ImageView.class);

    }

    @Override
    public void unbind() {
        FreePhotoRepairExamplePreViewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivImage = null;
        target.ivDuibi = null;

        // The base class's views are cleared after this class's two fields.
        super.unbind();
    }
}
