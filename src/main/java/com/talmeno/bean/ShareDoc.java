package com.talmeno.bean;

/**
 * A document of the room: a courseware file shown on the whiteboard (static pages, a dynamic PPT
 * or an H5 document), a media file, or the blank whiteboard itself (file id "0"), with the page
 * and the PPT step it stands on.
 */
public class ShareDoc {

    private String fileid = "";
    private String filename = "";
    private int currentPage = 1;
    private int pagenum = 1;
    private int pptstep = 0;
    private int steptotal = 0;
    private String swfpath = "";
    private String baseurl = "";
    private String filetype = "";
    private int filecategory;
    private int fileprop;
    private int filesetup;
    private String data_type = "";
    private String companyid = "";
    private String uploadtime = "";
    private String uploadthirduserid = "";
    private boolean isH5Document;
    private boolean isDynamicPPT;
    private boolean isMedia;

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

    public int getCurrentPage() {
        return currentPage;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getPagenum() {
        return pagenum;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public int getPptstep() {
        return pptstep;
    }

    public void setPptstep(int pptstep) {
        this.pptstep = pptstep;
    }

    public int getSteptotal() {
        return steptotal;
    }

    public void setSteptotal(int steptotal) {
        this.steptotal = steptotal;
    }

    public String getSwfpath() {
        return swfpath;
    }

    public void setSwfpath(String swfpath) {
        this.swfpath = swfpath;
    }

    public String getBaseurl() {
        return baseurl;
    }

    public void setBaseurl(String baseurl) {
        this.baseurl = baseurl;
    }

    public String getFiletype() {
        return filetype;
    }

    public void setFiletype(String filetype) {
        this.filetype = filetype;
    }

    public int getFilecategory() {
        return filecategory;
    }

    public void setFilecategory(int filecategory) {
        this.filecategory = filecategory;
    }

    public int getFileprop() {
        return fileprop;
    }

    public void setFileprop(int fileprop) {
        this.fileprop = fileprop;
    }

    public int getFilesetup() {
        return filesetup;
    }

    public void setFilesetup(int filesetup) {
        this.filesetup = filesetup;
    }

    public String getData_type() {
        return data_type;
    }

    public void setData_type(String data_type) {
        this.data_type = data_type;
    }

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(String uploadtime) {
        this.uploadtime = uploadtime;
    }

    public String getUploadthirduserid() {
        return uploadthirduserid;
    }

    public void setUploadthirduserid(String uploadthirduserid) {
        this.uploadthirduserid = uploadthirduserid;
    }

    public boolean isH5Document() {
        return isH5Document;
    }

    public void setH5Document(boolean h5Document) {
        isH5Document = h5Document;
    }

    public boolean isDynamicPPT() {
        return isDynamicPPT;
    }

    public void setDynamicPPT(boolean dynamicPPT) {
        isDynamicPPT = dynamicPPT;
    }

    public boolean isMedia() {
        return isMedia;
    }

    public void setMedia(boolean media) {
        isMedia = media;
    }

    /** A file of the room, as against the blank whiteboard (file id "0"). */
    public boolean isFile() {
        return !"0".equals(fileid);
    }

    /** No document stands here: the whiteboard has not been given one yet. */
    public boolean isNotExists() {
        return fileid == null || fileid.isEmpty();
    }
}
