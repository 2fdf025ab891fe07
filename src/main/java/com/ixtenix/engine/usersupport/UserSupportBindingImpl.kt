package com.ixtenix.engine.usersupport

class UserSupportBindingImpl : UserSupportBinding
