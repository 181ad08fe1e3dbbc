/*
 * Pairs a Session with either a list of promo images or a list of classifications plus a note,
 * depending on which constructor builds it.
 */
package app.profile;

import app.navigation.Session;

import java.util.List;

public class ProfileHolder {
    public List<PromoImage> promos;
    public Session session;
    /**
     * Starts as the empty string; the first constructor replaces it with its argument and the
     * second leaves it empty.
     */
    public String note="";
    public List<UserProfile.Classification> classifications;

    public List<PromoImage> getPromos() {
        return promos;
    }

    public void reset() {

    }

    public ProfileHolder(Session session,List<UserProfile.Classification> classifications,String note){
        this.session=session;
        this.classifications=classifications;
        this.note=note;
    }

    /**
     * Leaves classifications null.
     */
    public ProfileHolder(List<PromoImage> promoImageList, Session session) {
        this.session = session;
        this.promos = promoImageList;
    }

    public Session getSession() {
        return session;
    }

    public String getNote() {
        return note;
    }

    public List<UserProfile.Classification> getClassifications() {
        return classifications;
    }

    /** The user row's text (the holder's note). */
    public String getUser() {
        return note;
    }
}
