/*
 * Read-only value holder: the constructor sets all five fields once, and the getters only return
 * them. No value is checked or normalised, so any field may be null if the caller passed null.
 */
package com.valrotia.store.ui.model;

import com.valrotia.store.enums.SocialType;

/**
 * The profile a social sign-in hands back; it becomes the body of the social login request.
 */
public class SocialProfile {

    private final String firstName;
    private final String lastName;
    private final String email;
    private final String providerId;
    private final SocialType socialType;

    public SocialProfile(String firstName, String lastName, String email, String providerId, SocialType socialType) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
        this.providerId = providerId;
        this.socialType = socialType;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getEmail() {
        return email;
    }

    public String getProviderId() {
        return providerId;
    }

    public SocialType getSocialType() {
        return socialType;
    }
}
