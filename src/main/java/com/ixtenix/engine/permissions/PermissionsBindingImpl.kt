package com.ixtenix.engine.permissions

class PermissionsBindingImpl : PermissionsBinding
