package model

/** One option of a picker: what it shows and the value it stands for. */
class Choice(val label: String, val value: Any?)
