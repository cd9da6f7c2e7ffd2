/*
 * Models a video-detail response as a result code plus one VideoData payload. Nested types
 * describe the payload's parts: playable variants with quality and sign parameters, sign and
 * encryption details, a thumbnail, and exam questions whose answers carry a selection flag. The
 * classes hold no logic beyond accessors and a toString on VideoData, so any rules about the
 * values live in the code that fills or reads them. Data flows from VideoInfoEntity to VideoData
 * and then out to the lists and single objects that VideoData references. No static state is
 * shared between instances.
 */
package com.obnovex.cloudplayer.corelibrary.entity;

import java.util.List;

public class VideoInfoEntity {
    private VideoData data;
    /**
     * An int defaults to 0 when never set, so this class alone cannot tell a 0 result from an
     * absent one.
     */
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public VideoData getData() {
        return data;
    }

    public void setData(VideoData data) {
        this.data = data;
    }



    /**
     * This is a non-static inner class, so code outside VideoInfoEntity must write outer.new
     * VideoData() with an existing VideoInfoEntity. The same holds for VideoInfo, SignInfo,
     * EncryptInfo and ThumbnailUrl, unlike VideoExam and ExamAnswer below, which are static and
     * built with plain new.
     */
    public class VideoData {

        /**
         * These fields have no modifier, so they are package-private and other classes in this
         * package can read or write them directly without the setters. Only progress is private.
         */
        String assetId;
        String nomarlAddress;
        String cathchAddress;
        String playState;
        String videoTitle;
        String id;
        long currentPosition;
        /**
         * The accessors isCatch and setCatch expose this as a bean property named catch, while the
         * field itself keeps the name isCatch.
         */
        boolean isCatch;
        /**
         * Like currentPosition and totalDuration, this long starts at 0. The class applies no unit
         * or range, so writers and readers must agree on both.
         */
        long historyPosition;
        long totalDuration;
        /**
         * One signParams string is kept here and another on each VideoInfo, alongside the
         * structured signInfo. Nothing keeps them in step, so each must be set where it is read.
         */
        String signParams;
        SignInfo signInfo;
        int transcodingType;

        /**
         * List setters store the reference given and getters return it, so changes made through
         * getVideoList or getVideoExam show up in this object. Either list may be null.
         */
        List<VideoInfo> videoList;
        EncryptInfo encryptInfo;
        ThumbnailUrl thumbnailUrl;
        List<VideoExam> videoExam;
        /**
         * This field is private, unlike the others, so even package code must go through
         * setProgress and getProgress.
         */
        private long progress;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public boolean isCatch() {
            return isCatch;
        }

        public void setCatch(boolean aCatch) {
            isCatch = aCatch;
        }

        public String getCathchAddress() {
            return cathchAddress;
        }

        public void setCathchAddress(String cathchAddress) {
            this.cathchAddress = cathchAddress;
        }

        public SignInfo getSignInfo() {
            return signInfo;
        }

        public void setSignInfo(SignInfo signInfo) {
            this.signInfo = signInfo;
        }

        public String getSignParams() {
            return signParams;
        }

        public void setSignParams(String signParams) {
            this.signParams = signParams;
        }

        public int getTranscodingType() {
            return transcodingType;
        }

        public void setTranscodingType(int transcodingType) {
            this.transcodingType = transcodingType;
        }

        public long getHistoryPosition() {
            return historyPosition;
        }

        public void setHistoryPosition(long historyPosition) {
            this.historyPosition = historyPosition;
        }

        public long getCurrentPosition() {
            return currentPosition;
        }

        public void setCurrentPosition(long currentPosition) {
            this.currentPosition = currentPosition;
        }

        public long getTotalDuration() {
            return totalDuration;
        }

        public void setTotalDuration(long totalDuration) {
            this.totalDuration = totalDuration;
        }

        public String getAssetId() {
            return assetId;
        }

        public void setAssetId(String assetId) {
            this.assetId = assetId;
        }

        public String getNomarlAddress() {
            return nomarlAddress;
        }

        public void setNomarlAddress(String nomarlAddress) {
            this.nomarlAddress = nomarlAddress;
        }

        public String getPlayState() {
            return playState;
        }

        public void setPlayState(String playState) {
            this.playState = playState;
        }

        public String getVideoTitle() {
            return videoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
        }

        public List<VideoInfo> getVideoList() {
            return videoList;
        }

        public void setVideoList(List<VideoInfo> videoList) {
            this.videoList = videoList;
        }

        public EncryptInfo getEncryptInfo() {
            return encryptInfo;
        }

        public void setEncryptInfo(EncryptInfo encryptInfo) {
            this.encryptInfo = encryptInfo;
        }

        public ThumbnailUrl getThumbnailUrl() {
            return thumbnailUrl;
        }

        public void setThumbnailUrl(ThumbnailUrl thumbnailUrl) {
            this.thumbnailUrl = thumbnailUrl;
        }

        public List<VideoExam> getVideoExam() {
            return videoExam;
        }

        public void setVideoExam(List<VideoExam> videoExam) {
            this.videoExam = videoExam;
        }

        @Override
        public String toString() {
            // Prints only assetId, progress, nomarlAddress, playState, videoTitle, videoList,
            // encryptInfo and thumbnailUrl. It leaves out id, cathchAddress, the positions, the
            // duration, the sign data, transcodingType, isCatch and videoExam. The nested classes
            // shown do not override toString, so list items, encryptInfo and thumbnailUrl print as
            // class name and hash code, and null references print as null.
            return "VideoData{" +
                    "assetId='" + assetId + '\'' +"progress='" + progress + '\'' +
                    ", nomarlAddress='" + nomarlAddress + '\'' +
                    ", playState='" + playState + '\'' +
                    ", videoTitle='" + videoTitle + '\'' +
                    ", videoList=" + videoList +
                    ", encryptInfo=" + encryptInfo +
                    ", thumbnailUrl=" + thumbnailUrl +
                    '}';
        }

        public void setProgress(long progress) {
            this.progress = progress;
        }

        public long getProgress() {
            return progress;
        }
    }


    /**
     * Represents one playable variant. Quality and height are strings, so comparing variants
     * numerically needs parsing by the caller.
     */
    public class VideoInfo {
        private String playUrl;
        private String quality;
        private String height;
        private String signParams;


        public String getSignParams() {
            return signParams;
        }

        public void setSignParams(String signParams) {
            this.signParams = signParams;
        }

        public String getPlayUrl() {
            return playUrl;
        }

        public void setPlayUrl(String playUrl) {
            this.playUrl = playUrl;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }
    }

    public class SignInfo {

        private String sign;
        /**
         * XtCloudCatchVideoBean writes VideoData with a default Gson, which uses field names as
         * keys, so this value appears under sub_app_id exactly as spelled.
         */
        private int sub_app_id;

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public int getSub_app_id() {
            return sub_app_id;
        }

        public void setSub_app_id(int sub_app_id) {
            this.sub_app_id = sub_app_id;
        }
    }

    public class EncryptInfo {
        private String encryptStatus;
        private String encryptPass;

        public String getEncryptStatus() {
            return encryptStatus;
        }

        public void setEncryptStatus(String encryptStatus) {
            this.encryptStatus = encryptStatus;
        }

        public String getEncryptPass() {
            return encryptPass;
        }

        public void setEncryptPass(String encryptPass) {
            this.encryptPass = encryptPass;
        }
    }

    public class ThumbnailUrl {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Because this class is static, it can be created without a VideoInfoEntity. answers and
     * rightAnswers are separate ExamAnswer lists, and nothing here links an entry in one to the
     * other or checks the selections. isSingleChoice is false until set.
     */
    public static class VideoExam {
        private String examTitle;
        private String examPic;
        private List<ExamAnswer> answers;
        private List<ExamAnswer> rightAnswers;
        private String time;
        private boolean isSingleChoice;

        public String getExamTitle() {
            return examTitle;
        }

        public void setExamTitle(String examTitle) {
            this.examTitle = examTitle;
        }

        public String getExamPic() {
            return examPic;
        }

        public void setExamPic(String examPic) {
            this.examPic = examPic;
        }

        public List<ExamAnswer> getAnswers() {
            return answers;
        }

        public void setAnswers(List<ExamAnswer> answers) {
            this.answers = answers;
        }

        public List<ExamAnswer> getRightAnswers() {
            return rightAnswers;
        }

        public void setRightAnswers(List<ExamAnswer> rightAnswers) {
            this.rightAnswers = rightAnswers;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public boolean isSingleChoice() {
            return isSingleChoice;
        }

        public void setSingleChoice(boolean singleChoice) {
            isSingleChoice = singleChoice;
        }
    }

    public static class ExamAnswer {
        private String answerText;
        /**
         * Set explicitly to false so that a new answer starts unselected; only setSelect changes
         * it.
         */
        private boolean isSelect = false;

        public String getAnswerText() {
            return answerText;
        }

        public void setAnswerText(String answerText) {
            this.answerText = answerText;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
