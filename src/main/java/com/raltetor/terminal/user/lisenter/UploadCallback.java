/*
 * A single callback that receives a URL string through setUrl.
 */
package com.raltetor.terminal.user.lisenter;

public interface UploadCallback {

    public void setUrl(String url);


}
