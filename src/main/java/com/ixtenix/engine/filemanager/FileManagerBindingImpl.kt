package com.ixtenix.engine.filemanager

class FileManagerBindingImpl : FileManagerBinding
