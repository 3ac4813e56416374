/*
 * Pairs a display name with a file path. With no setters both stay as built, and nothing checks
 * that the file exists.
 */
package com.zalderix.jzcx.Moudle;

/**
 * A file offered in the import picker.
 */
public class UpLoadDataBean {
    private String name;
    private String path;

    public UpLoadDataBean(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
