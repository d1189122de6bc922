/*
 * Title and content of a push message, parsed from JSON and carried as a Serializable intent
 * extra.
 */
package com.web.base;

import java.io.Serializable;

public class MessageInfo implements Serializable {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
