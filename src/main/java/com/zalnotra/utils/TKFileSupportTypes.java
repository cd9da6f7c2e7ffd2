package com.zalnotra.utils;

/**
 * The file types a user may pick for upload, as "*.ext" patterns. Held apart from
 * TKFilePickerManager so the base layer's file picking can use the list without the classroom.
 */
public class TKFileSupportTypes {
    // 支持的文件类型
    public static String[] supportType = { "*.xls", "*.mov", "*.xlsx", "*.ppt", "*.pptx", "*.doc","*.docx","*.txt","*.pdf",
            "*.jpg","*.gif","*.jpeg","*.png","*.bmp", "*.zip", "*.mp3","*.mp4","*.wav", "*.wmv", "*.avi", "*.flv", "*.mkv", "*.rmvb", "*.aac", "*.flac", "*.m4a", "*.wma", "*.opus","*.swf","*.webm","*.ogg"};
}
