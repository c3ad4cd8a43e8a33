package com.calvevia.dietaqua.Activity;

/**
 * The super admin's order screen: the admin screen over every dealer's orders, which the server
 * answers for this role. AdminOrderAdapter keeps role "2" from closing orders.
 */
public class SuperAdminActivity extends AdminActivity {
}
