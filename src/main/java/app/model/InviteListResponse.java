/*
 * Reads a list reply made of a status string, a message and, under "json", an array of Invitee
 * objects that Gson builds as an ArrayList.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class InviteListResponse {

    @SerializedName ( "response" )
    private String resposne;

    @SerializedName ( "message" )
    private String message;

    @SerializedName ( "json" )
    private ArrayList<Invitee> inviteVOs;


    public ArrayList<Invitee> getInviteVOs () {
        return inviteVOs;
    }

    public String getMessage () {
        return message;
    }

    public String getResposne () {
        return resposne;
    }

    public void setInviteVOs ( final ArrayList<Invitee> inviteVOs ) {
        this.inviteVOs = inviteVOs;
    }

    public void setMessage ( final String message ) {
        this.message = message;
    }

    public void setResposne ( final String resposne ) {
        this.resposne = resposne;
    }
}
