package app.navigation;

/*
 * Help pages of "Trouble logging in": the list of section titles, then the questions and answers
 * of one section. Read by ordinal (GeneralActivity: 1 = titles, 2 = questions).
 */
public enum ListType {
    DEFAULT_VALUE, BY_TITLE, BY_QUESTION_ANSWER
}
