package com.ixtenix.engine.changeableicon

class ChangeableIconBindingImpl : ChangeableIconBinding
