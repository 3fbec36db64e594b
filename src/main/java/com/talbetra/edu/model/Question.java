/*
 * Plain holder for a question's title, value, answer and isAnswer strings.
 */
package com.talbetra.edu.model;

public class Question {
    public String title;
    public String value;
    public String answer;
    public String isAnswer;
}
