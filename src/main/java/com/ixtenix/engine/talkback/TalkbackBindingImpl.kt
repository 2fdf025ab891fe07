package com.ixtenix.engine.talkback

class TalkbackBindingImpl : TalkbackBinding
