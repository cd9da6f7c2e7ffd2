package com.zalnotra.toolcase.toolsmenu;

/**
 * The small tools of the tool case whose entry the tools menu marks while the tool is open.
 */
public enum SmallToolsEnum {
    answer
}
