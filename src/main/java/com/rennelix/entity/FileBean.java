/*
 * Holds the outcome of a room file query: an int result code and a list of file records. Each
 * record carries a download path, a swf path, a preview video, an id and a name. Both levels are
 * plain setters and getters, and the toString methods nest so the whole structure prints in one
 * call.
 */
package com.rennelix.entity;

import java.util.List;

public class FileBean {
    private int result;


    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    @Override
    public String toString() {
        // The list is printed through List.toString, which calls FileInfo.toString for each
        // element; an unset list prints as roomfile=null.
        return "FileBean{" +
                "result=" + result +
                ", roomfile=" + roomfile +
                '}';
    }

    /**
     * Declared below toString, but still an ordinary field that is null until setRoomfile is
     * called.
     */
    private List<FileInfo> roomfile;

    public List<FileInfo> getRoomfile() {
        return roomfile;
    }

    public void setRoomfile(List<FileInfo> roomfile) {
        this.roomfile = roomfile;
    }

    /**
     * A non-static inner class, so every instance needs an enclosing FileBean, created for example
     * as bean.new FileInfo().
     */
    public class FileInfo{
        private String downloadpath;
        private String swfpath;
        private String warmvideo;//预览视频
        private String fileid;
        private String filename;

        @Override
        public String toString() {
            return "FileInfo{" +
                    "downloadpath='" + downloadpath + '\'' +
                    ", swfpath='" + swfpath + '\'' +
                    ", warmvideo='" + warmvideo + '\'' +
                    ", fileid='" + fileid + '\'' +
                    ", filename='" + filename + '\'' +
                    '}';
        }

        public String getDownloadpath() {
            return downloadpath;
        }

        public void setDownloadpath(String downloadpath) {
            this.downloadpath = downloadpath;
        }

        public String getFileid() {
            return fileid;
        }

        public void setFileid(String fileid) {
            this.fileid = fileid;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String filename) {
            this.filename = filename;
        }

        public String getSwfpath() {
            return swfpath;
        }

        public void setSwfpath(String swfpath) {
            this.swfpath = swfpath;
        }

        public String getWarmvideo() {
            return warmvideo;
        }

        public void setWarmvideo(String warmvideo) {
            this.warmvideo = warmvideo;
        }
    }
}
