package com.lz.lswseller;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.soloader.SoLoader;

/**
 * The app under Robolectric: SoLoader finds no native library folder there, so it runs in test mode,
 * and Fresco keeps image bytes in Java buffers (its native memory chunks can't load there; a picture
 * read from a file would kill Fresco's thread, and the crash reporter then ends the JVM).
 */
public class TestLsApp extends LsApp {
  @Override public void onCreate() {
    SoLoader.setInTestMode();
    super.onCreate();
    Fresco.shutDown();
    Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build());
  }
}
