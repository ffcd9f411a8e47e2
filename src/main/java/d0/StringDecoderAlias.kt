package d0

/** The ads code calls the string decoder by its minified name, d0.c_2. */
typealias c_2 = strings.StringDecoder
