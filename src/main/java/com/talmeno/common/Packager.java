package com.talmeno.common;

import com.talmeno.bean.ShareDoc;
import com.talmeno.bean.ShowPageBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page data of a document as room messages carry it (ShowPage, DocumentChange):
 * {isGeneralFile, isMedia, isDynamicPPT, isH5Document, isDel, filedata: {fileid, filename, currpage,
 * pagenum, pptstep, steptotal, …}}, and back.
 */
public class Packager {

    public static JSONObject pageSendData(ShareDoc doc) {
        JSONObject json = new JSONObject();
        try {
            json.put("sourceInstanceId", "default");
            json.put("isGeneralFile", doc.isFile() && !doc.isDynamicPPT() && !doc.isH5Document() && !doc.isMedia());
            json.put("isMedia", doc.isMedia());
            json.put("isDynamicPPT", doc.isDynamicPPT());
            json.put("isH5Document", doc.isH5Document());
            json.put("isDel", false);
            JSONObject filedata = new JSONObject();
            filedata.put("fileid", doc.getFileid());
            filedata.put("filename", doc.getFilename());
            filedata.put("filetype", doc.getFiletype());
            filedata.put("currpage", doc.getCurrentPage());
            filedata.put("pagenum", doc.getPagenum());
            filedata.put("pptstep", doc.getPptstep());
            filedata.put("steptotal", doc.getSteptotal());
            filedata.put("swfpath", doc.getSwfpath());
            filedata.put("baseurl", doc.getBaseurl());
            filedata.put("filecategory", doc.getFilecategory());
            filedata.put("fileprop", doc.getFileprop());
            filedata.put("filesetup", doc.getFilesetup());
            filedata.put("data_type", doc.getData_type());
            filedata.put("companyid", doc.getCompanyid());
            filedata.put("uploadtime", doc.getUploadtime());
            filedata.put("uploadthirduserid", doc.getUploadthirduserid());
            json.put("filedata", filedata);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** The document of page data; data without "filedata" gives a document that does not exist. */
    public static ShareDoc pageDoc(JSONObject json) {
        ShareDoc doc = new ShareDoc();
        JSONObject filedata = json.optJSONObject("filedata");
        if (filedata == null) {
            return doc;
        }
        doc.setFileid(filedata.optString("fileid"));
        doc.setFilename(filedata.optString("filename"));
        doc.setFiletype(filedata.optString("filetype"));
        doc.setCurrentPage(filedata.optInt("currpage", 1));
        doc.setPagenum(filedata.optInt("pagenum", 1));
        doc.setPptstep(filedata.optInt("pptstep"));
        doc.setSteptotal(filedata.optInt("steptotal"));
        doc.setSwfpath(filedata.optString("swfpath"));
        doc.setBaseurl(filedata.optString("baseurl"));
        doc.setFilecategory(filedata.optInt("filecategory"));
        doc.setFileprop(filedata.optInt("fileprop"));
        doc.setFilesetup(filedata.optInt("filesetup"));
        doc.setData_type(filedata.optString("data_type"));
        doc.setCompanyid(filedata.optString("companyid"));
        doc.setUploadtime(filedata.optString("uploadtime"));
        doc.setUploadthirduserid(filedata.optString("uploadthirduserid"));
        doc.setMedia(json.optBoolean("isMedia"));
        doc.setDynamicPPT(json.optBoolean("isDynamicPPT"));
        doc.setH5Document(json.optBoolean("isH5Document"));
        return doc;
    }

    /** The page to show for a document; a page given as SVG is drawn as such. */
    public static ShowPageBean getShowPageBean(ShareDoc doc) {
        String path = doc.getSwfpath() == null ? "" : doc.getSwfpath().toLowerCase(java.util.Locale.ROOT);
        return new ShowPageBean(doc, path.endsWith(".svg"));
    }
}
