/*
 * Response holding a user's sign-in statistics: a percentage, a total sign-in count and the user's
 * own sign-in count.
 */
package com.lanvonix.gphone.faceshow.business.addressbook;

import com.lanvonix.gphone.faceshow.http.base.FaceShowBaseResponse;

public class PersonalDetailsSignResponse extends FaceShowBaseResponse {
    public PersonalDetailsSignData data;

    public class PersonalDetailsSignData {
        public double signinPercent;
        public int totalSigninNum;
        public int userSigninNum;
    }
}
