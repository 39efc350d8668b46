/*
 * Holds one entry of a video playlist: title, id, file size, video and audio addresses, start and
 * end times, and a difference in seconds. Every field is a string with no default, so each stays
 * null until it is set, and numeric values must be parsed by the caller.
 */
package com.valletro.model;

import java.io.Serializable;

public class getVideoPlayListBean implements Serializable {
    private String title;
    private String video_id;
    private String file_size;
    private String video_url;
    private String start_time;
    private String end_time;
    /**
     * Carried as text rather than computed from start_time and end_time, and nothing here keeps
     * the three values consistent.
     */
    private String dif_second;
    /**
     * The audio address sits beside the video address, and either may be null.
     */
    private String audio_url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public String getFile_size() {
        return file_size;
    }

    public void setFile_size(String file_size) {
        this.file_size = file_size;
    }

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getDif_second() {
        return dif_second;
    }

    public void setDif_second(String dif_second) {
        this.dif_second = dif_second;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public void setAudio_url(String audio_url) {
        this.audio_url = audio_url;
    }
}
