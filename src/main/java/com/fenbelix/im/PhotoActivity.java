/*
 * Shows one full-screen picture on black with Fresco. The optional thumbnail from the intent is
 * shown first, until the full picture arrives, and a tap anywhere finishes the activity.
 */
package com.fenbelix.im;

import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * 查看会话中的图片：extra "photo" 是图片，"thumbnail" 是先显示的缩略图（可为空）。点击关闭。
 */
public class PhotoActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageMessageView photoView = new ImageMessageView(this);
        photoView.setBackgroundColor(Color.BLACK);
        // Has to come after construction, because ImageMessageView sets centre crop in its
        // constructor. Fit centre shows the whole picture inside the screen.
        photoView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        setContentView(photoView);

        Uri photo = getIntent().getParcelableExtra("photo");
        Uri thumbnail = getIntent().getParcelableExtra("thumbnail");
        PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder()
                .setOldController(photoView.getController());
        if (thumbnail != null) {
            // Fresco shows this request until the full image given to setImageRequest has loaded.
            builder.setLowResImageRequest(ImageRequest.fromUri(thumbnail));
        }
        builder.setImageRequest(ImageRequest.fromUri(photo));
        photoView.setController(builder.build());

        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
