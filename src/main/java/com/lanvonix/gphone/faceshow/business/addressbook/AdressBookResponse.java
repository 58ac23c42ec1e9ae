/*
 * Reply shape for one address book page, read into public fields.
 */
package com.lanvonix.gphone.faceshow.business.addressbook;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

/**
 * One page of class members; students echoes the page's offset and size.
 */
public class AdressBookResponse extends FaceShowBaseResponse {
    public DataBean data;

    public static class DataBean {
        public StudentsBean students;
    }

    public static class StudentsBean {
        /**
         * Offset and page size of the returned page as sent back by the server.
         */
        public int offset;
        public int pageSize;
    }
}
