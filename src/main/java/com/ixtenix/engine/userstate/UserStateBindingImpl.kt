package com.ixtenix.engine.userstate

class UserStateBindingImpl : UserStateBinding
