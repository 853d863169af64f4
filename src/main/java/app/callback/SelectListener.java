/*
 * Callback that hands one selected Contact to whoever implements onSelected.
 */
package app.callback;

import app.model.Contact;

public interface SelectListener {

    public void onSelected(Contact contact);
}
