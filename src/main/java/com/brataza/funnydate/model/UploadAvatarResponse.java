/*
 * Success flag plus a list of strings. The list is null when the payload leaves it out.
 */
package com.brataza.funnydate.model;

import java.util.List;

/**
 * 上传文件的返回，imgList是上传后文件的地址
 */
public class UploadAvatarResponse {
    private boolean success;
    private List<String> imgList;

    public boolean isSuccess() {
        return success;
    }

    public List<String> getImgList() {
        return imgList;
    }
}
