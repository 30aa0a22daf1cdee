/*
 * Holds seven static ComposableLambda values built once, when the class is first initialized,
 * each pairing a distinct int key with a lambda object and false. The lambdas come from three classes,
 * FavorabilitySectionLambda, ItemsContent and GuardianContentLambda. The same class is reused
 * under different int arguments to give separate instances.
 */
package app.chat.compose;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ChatComposables {
    public static final ComposableLambda lambda1;
    public static final ComposableLambda lambda2;
    public static final ComposableLambda lambda3;
    public static final ComposableLambda lambda4;
    public static final ComposableLambda lambda5;
    public static final ComposableLambda lambda6;
    public static final ComposableLambda lambda7;

    static {
        // The order of initialization fixes which lambda each field holds: lambda1, lambda3 and
        // lambda6 use FavorabilitySectionLambda with 3, 4 and 5, while lambda2, lambda4 and
        // lambda5 use ItemsContent with 0, 1 and 2.
        com.seldenor.activity.chat.favorability.FavorabilitySectionLambda favorability = new com.seldenor.activity.chat.favorability.FavorabilitySectionLambda(3);
        lambda1 = ComposableLambdaKt.composableLambdaInstance(-1410728402, false, favorability);
        ItemsContent itemsContent = new ItemsContent(0);
        lambda2 = ComposableLambdaKt.composableLambdaInstance(-1855544713, false, itemsContent);
        com.seldenor.activity.chat.favorability.FavorabilitySectionLambda favorability1 = new com.seldenor.activity.chat.favorability.FavorabilitySectionLambda(4);
        lambda3 = ComposableLambdaKt.composableLambdaInstance(305510757, false, favorability1);
        ItemsContent itemsContent1 = new ItemsContent(1);
        lambda4 = ComposableLambdaKt.composableLambdaInstance(-1961201810, false, itemsContent1);
        ItemsContent itemsContent2 = new ItemsContent(2);
        lambda5 = ComposableLambdaKt.composableLambdaInstance(-58094250, false, itemsContent2);
        com.seldenor.activity.chat.favorability.FavorabilitySectionLambda favorability2 = new com.seldenor.activity.chat.favorability.FavorabilitySectionLambda(5);
        lambda6 = ComposableLambdaKt.composableLambdaInstance(-1311999147, false, favorability2);
        com.seldenor.activity.profile.guardian.GuardianContentLambda guardianContent = new com.seldenor.activity.profile.guardian.GuardianContentLambda(17, (byte) 0);
        lambda7 = ComposableLambdaKt.composableLambdaInstance(1530792596, false, guardianContent);
    }
}
