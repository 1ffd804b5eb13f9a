package app.ui

class InteractionSource
