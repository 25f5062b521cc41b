/*
 * Plain stand-in for the maker's billing service native library "megjb", which
 * CmgameApplication loads at process start: an empty library that exports nothing.
 */
