package com.zalnotra.entity;

/**
 * A courseware file or folder found by the courseware search, as the server lists it; selected marks the row chosen in the list, searchResult a row of the search rather than of a folder.
 */
public class SearchCourseBean {
    private String id;
    private String title;
    private String pid;
    private String type;
    private String filetype;
    private String name;
    private String uploadtime;
    private long size;
    private String swfpath;
    private String fileCount;
    private int fileprop;
    private String downloadpath;
    private String tailor;
    private String companyid;
    private boolean selected;
    private String pagenum;
    private String dynamicppt;
    private String fileid;
    private String isContentDocument;
    private int isshareuse;
    private int dynamicppt_thumb;
    private boolean searchResult;
    private String data_type;
    private int status;
    private boolean generalFile;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPid() {
        return pid;
    }

    public String getType() {
        return type;
    }

    public String getFiletype() {
        return filetype;
    }

    public String getName() {
        return name;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public long getSize() {
        return size;
    }

    public String getSwfpath() {
        return swfpath;
    }

    public String getFileCount() {
        return fileCount;
    }

    public int getFileprop() {
        return fileprop;
    }

    public String getDownloadpath() {
        return downloadpath;
    }

    public String getTailor() {
        return tailor;
    }

    public String getCompanyid() {
        return companyid;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getPagenum() {
        return pagenum;
    }

    public String getDynamicppt() {
        return dynamicppt;
    }

    public String getFileid() {
        return fileid;
    }

    public String getContentDocument() {
        return isContentDocument;
    }

    public int getIsshareuse() {
        return isshareuse;
    }

    public int getDynamicppt_thumb() {
        return dynamicppt_thumb;
    }

    public boolean isSearchResult() {
        return searchResult;
    }

    public String getData_type() {
        return data_type;
    }

    public int getStatus() {
        return status;
    }

    public boolean isGeneralFile() {
        return generalFile;
    }

    public void setGeneralFile(boolean generalFile) {
        this.generalFile = generalFile;
    }

    public SearchCourseBean(String id,
                            String title,
                            String pid,
                            String type,
                            String filetype,
                            String name,
                            String uploadtime,
                            long size,
                            String swfpath,
                            String fileCount,
                            int fileprop,
                            String downloadpath,
                            String tailor,
                            String companyid,
                            boolean selected,
                            String pagenum,
                            String dynamicppt,
                            String fileid,
                            String isContentDocument,
                            int isshareuse,
                            int dynamicppt_thumb,
                            boolean searchResult,
                            String data_type,
                            int status) {
        this.id = id;
        this.title = title;
        this.pid = pid;
        this.type = type;
        this.filetype = filetype;
        this.name = name;
        this.uploadtime = uploadtime;
        this.size = size;
        this.swfpath = swfpath;
        this.fileCount = fileCount;
        this.fileprop = fileprop;
        this.downloadpath = downloadpath;
        this.tailor = tailor;
        this.companyid = companyid;
        this.selected = selected;
        this.pagenum = pagenum;
        this.dynamicppt = dynamicppt;
        this.fileid = fileid;
        this.isContentDocument = isContentDocument;
        this.isshareuse = isshareuse;
        this.dynamicppt_thumb = dynamicppt_thumb;
        this.searchResult = searchResult;
        this.data_type = data_type;
        this.status = status;
    }
}
