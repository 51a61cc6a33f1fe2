package com.pelmevik.xkt.Model;

import java.util.List;

/**
 * Answer of the getvideoinfos call; its data is the video list.
 */
public class PalyRoot {
    private List<PalyData> data;

    public List<PalyData> getData() {
        return data;
    }
}
