package com.calvevia.dietaqua.API.Model;

/**
 * The registration payload that UserRegisterationResponse reads from "errormsg"; no field of it is
 * read by the app.
 */
public class UserRegisterationModel {
}
