/*
 * Contact details read from ProfileDealerListResponse: phonenumber and address beside uname and
 * umobile, all kept as Strings under exactly the keys shown.
 */
package com.calvevia.dietaqua.API.Model;

import com.google.gson.annotations.SerializedName;

public class ProfileDealerListModel {

    @SerializedName("phonenumber")
    private String phonenumber;

    @SerializedName("address")
    private String address;

    @SerializedName("uname")
    private String uname;

    @SerializedName("umobile")
    private String umobile;

    public String getPhonenumber() {
        return phonenumber;
    }

    public String getAddress() {
        return address;
    }

    public String getUname() {
        return uname;
    }

    public String getUmobile() {
        return umobile;
    }
}
