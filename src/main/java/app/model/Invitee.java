/*
 * Holds one invitee's email and full name under user_email and user_fullname. Both are null unless
 * set.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

public class Invitee {

    @SerializedName ( "user_email" )
    private String emailID;

    @SerializedName ( "user_fullname" )
    private String name;


    public Invitee() {
    }

    /**
     * Takes the name first and the email second, the reverse of the field order, so swapped
     * arguments compile without error.
     */
    public Invitee(String name, String emailId) {

        this.name = name;
        emailID = emailId;
    }


    public String getEmailID () {
        return emailID;
    }

    public String getName () {
        return name;
    }

    public void setEmailID ( final String emailID ) {
        this.emailID = emailID;
    }

    public void setName ( final String name ) {
        this.name = name;
    }

}
