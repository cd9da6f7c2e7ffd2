package com.obnovex.cloudplayer.corelibrary.srt;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** The lines of a subtitle file (SRT): each with the time it is shown from and until. */
public class SubtitleInfo {

    private static final Pattern TIMES = Pattern.compile(
            "(\\d+):(\\d{2}):(\\d{2})[,.](\\d{1,3})\\s*-->\\s*(\\d+):(\\d{2}):(\\d{2})[,.](\\d{1,3})");

    private final List<SubtitleLineInfo> subtitleLineInfos = new ArrayList<>();

    public List<SubtitleLineInfo> getSubtitleLineInfos() {
        return subtitleLineInfos;
    }

    /**
     * Reads an SRT text: blocks apart by blank lines, each an optional number, a line
     * "00:00:01,000 --> 00:00:04,500" and the text's lines. A block without such a line is left out.
     */
    public static SubtitleInfo parse(String srt) {
        SubtitleInfo info = new SubtitleInfo();
        if (srt == null) {
            return info;
        }
        String[] blocks = srt.replace("\uFEFF", "").replace("\r", "").split("\n\\s*\n");
        for (String block : blocks) {
            String[] lines = block.trim().split("\n");
            for (int i = 0; i < lines.length; i++) {
                Matcher m = TIMES.matcher(lines[i]);
                if (m.find()) {
                    StringBuilder text = new StringBuilder();
                    for (int j = i + 1; j < lines.length; j++) {
                        text.append(text.length() > 0 ? "\n" : "").append(lines[j].trim());
                    }
                    info.subtitleLineInfos.add(new SubtitleLineInfo(millis(m, 1), millis(m, 5), text.toString()));
                    break;
                }
            }
        }
        return info;
    }

    private static long millis(Matcher m, int group) {
        String ms = (m.group(group + 3) + "00").substring(0, 3);
        return ((Long.parseLong(m.group(group)) * 60 + Long.parseLong(m.group(group + 1))) * 60
                + Long.parseLong(m.group(group + 2))) * 1000 + Long.parseLong(ms);
    }

    /** The text of the line shown at a time (ms), or null between lines. */
    public static String textAt(List<SubtitleLineInfo> lines, long ms) {
        if (lines != null) {
            for (SubtitleLineInfo line : lines) {
                if (line.getStartTime() <= ms && ms < line.getEndTime()) {
                    return line.getText();
                }
            }
        }
        return null;
    }
}
