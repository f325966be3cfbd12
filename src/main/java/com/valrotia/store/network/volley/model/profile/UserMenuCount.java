/*
 * Four public integer counters with no Gson annotations; a counter whose key is absent reads as
 * zero.
 */
package com.valrotia.store.network.volley.model.profile;

import java.io.Serializable;

public class UserMenuCount implements Serializable {

    public int likecount;
    public int followingcount;
    public int followercount;
    public int reviewcount;

}
