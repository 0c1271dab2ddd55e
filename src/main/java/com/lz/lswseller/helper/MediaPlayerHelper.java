/*
 * Plays sounds from a path or URI, or from a raw resource, through one lazily created MediaPlayer
 * reached via instance(). Each play call raises the guard flag, creates the player if needed, sets
 * the source, then prepares and starts it synchronously; any exception goes to discardPlayer(),
 * which frees the player so the next call builds a new one. The built-in completion listener calls
 * release(), so after each finished sound the player is stopped, freed and set to null.
 */
package com.lz.lswseller.helper;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;

import com.evtaza.android_utils.LogUtil;

import java.io.IOException;

/**
 * Shares a single static MediaPlayer. While isPrepareing is set, play calls return at once; only
 * completion, a failed start or release() clears it.
 */
public class MediaPlayerHelper {

    private static MediaPlayerHelper instance;
    /**
     * Static, so every use of the class sees the same player, while the guard flag lives on the
     * single helper instance.
     */
    private static MediaPlayer mMediaPlayer;
    private MediaPlayer.OnCompletionListener mListener;
    private boolean isPrepareing;

    private MediaPlayerHelper(){}

    public static MediaPlayerHelper instance(){
        if (instance == null)
            instance = new MediaPlayerHelper();
        return instance;
    }

    private MediaPlayer createMediaPlayer(){
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            // Completion clears the flag and frees the player, so a finished sound leaves no
            // player behind.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isPrepareing = false;
                    MediaPlayerHelper.this.release();
                }
            });
        }
        return mMediaPlayer;
    }

    public void play(String pathUri){
        if (isPrepareing)
            return;
        isPrepareing = true;
        // If a sound is already playing, the call only logs and leaves the player untouched.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying())
            LogUtil.i("不知道哪个SB,正在播放还在点击播放按钮,怎么可能还让你播放了,哈哈哈");
        else{
            if (mMediaPlayer == null) {
                mMediaPlayer = createMediaPlayer();
            }
            try {
                isPrepareing = true;
                mMediaPlayer.setDataSource(pathUri);
                // prepare() blocks until the source is ready, so start() can follow immediately.
                mMediaPlayer.prepare();
                mMediaPlayer.start();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mMediaPlayer.start();
                    }
                });//准备就绪的监听
            } catch (IOException e) {
                e.printStackTrace();
                discardPlayer();
            } catch (Exception e) {
                e.printStackTrace();
                discardPlayer();
            }
        }
    }
    public void play(Context context, int resId){
        if (isPrepareing)
            return;
        isPrepareing = true;
        if (mMediaPlayer != null && mMediaPlayer.isPlaying())
            LogUtil.i("不知道哪个SB,正在播放还在点击播放按钮,怎么可能还让你播放了,哈哈哈");
        else{
            if (mMediaPlayer == null) {
                mMediaPlayer = createMediaPlayer();
            }

            // The raw resource is opened as a descriptor plus the offset and length of the sound
            // inside the package file.
            AssetFileDescriptor afd = context.getResources().openRawResourceFd(resId);
            //这里有个强大的AssetFileDescriptor,用于getDescriptor，让每条音频文件都有一个fd,
            //这是一个什么东西呢 简单到讲就是设置不同音频的文件的通道,管理好不同的播放源用的
            try {
                try {
                    mMediaPlayer.setDataSource(afd.getFileDescriptor(),afd.getStartOffset(),afd.getLength());
                } finally {
                    // Closed in finally, so the descriptor is released even when setDataSource
                    // throws.
                    afd.close();
                }
                mMediaPlayer.prepare();
                mMediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
                discardPlayer();
            } catch (Exception e) {
                e.printStackTrace();
                discardPlayer();
            }

        }
    }

    /**
     * Reached only from the catch blocks, after the player was created, so mMediaPlayer is
     * non-null here.
     */
    private void discardPlayer(){
        isPrepareing = false;
        mMediaPlayer.release();
        mMediaPlayer = null;
    }

    public void pause(){
        if (mMediaPlayer != null)
            mMediaPlayer.pause();
    }

    public void stop(){
        if (mMediaPlayer != null)
            mMediaPlayer.stop();
    }

    /**
     * Replaces the built-in completion listener, so completion no longer clears the flag or
     * releases the player; a player must already exist, so call this after play().
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener){
        mMediaPlayer.setOnCompletionListener(listener);
    }
    public boolean isPlaying(){
        return mMediaPlayer != null ? mMediaPlayer.isPlaying() : false;
    }

    /**
     * Stops before releasing so a playing or paused sound is halted; does nothing when no player
     * exists.
     */
    public void release(){
        if (mMediaPlayer != null){
            isPrepareing = false;
            mMediaPlayer.stop();
            mMediaPlayer.release();//不管播放阶段,还是暂停,都需要释放掉
            mMediaPlayer = null;
        }
    }

}
