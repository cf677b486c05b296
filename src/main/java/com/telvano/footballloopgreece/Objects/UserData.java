/*
 * Mutable account record holding identity, name, contact, credential and type fields; Token starts
 * empty, Action at 0, MobileType at 2.
 */
package com.telvano.footballloopgreece.Objects;

public class UserData {
    public String AccountID;
    public String PhotoUrl;
    public int AccountType;
    public String EmailAddress;
    public String FirstName;
    public String LastName;
    public String Gender;
    public String Name;
    public String Password;
    public String Token="";
    public String UniqueKey;
    public int UserID;
    public int Action=0;
    public int MobileType=2;
}
