/*
 * Parses CSS value-definition text into a PSI file without a running IDE, by building a mock
 * IntelliJ application and project once, when the class is first loaded. The static initializer
 * creates a single MyParsing. Its constructor sets up the mock application, the project, the PSI
 * manager, the file factory and the services, then registers extensions and the parser definition.
 * parseFile reuses that one environment for every call. Setup order matters because
 * Init.initExtensions reads the global application that initPsiFileFactory installs through
 * ApplicationManager. The MyParsing instance is the root disposable that owns everything
 * registered.
 */
package com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax;

import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.CssValueDefinitionSyntaxFile;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.CssValueDefinitionSyntaxLanguage;
import com.intellij.css.xmlSchemeGenerator.valueDefinitionSyntax.parser.CssValueDefinitionSyntaxParserDefinition;
import com.intellij.lang.DefaultASTFactory;
import com.intellij.lang.DefaultASTFactoryImpl;
import com.intellij.lang.Language;
import com.intellij.lang.LanguageExtension;
import com.intellij.lang.LanguageParserDefinitions;
import com.intellij.lang.MetaLanguage;
import com.intellij.lang.ParserDefinition;
import com.intellij.lang.PsiBuilderFactory;
import com.intellij.lang.impl.PsiBuilderFactoryImpl;
import com.intellij.mock.MockApplication;
import com.intellij.mock.MockEditorFactory;
import com.intellij.mock.MockFileDocumentManagerImpl;
import com.intellij.mock.MockFileTypeManager;
import com.intellij.mock.MockProjectEx;
import com.intellij.mock.MockPsiDocumentManager;
import com.intellij.mock.MockPsiManager;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.editor.EditorFactory;
import com.intellij.openapi.extensions.ExtensionPoint;
import com.intellij.openapi.extensions.impl.ExtensionsAreaImpl;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileEditor.impl.FileDocumentManagerBase;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.fileTypes.MockLanguageFileType;
import com.intellij.openapi.options.SchemeManagerFactory;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.progress.impl.ProgressManagerImpl;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.psi.PsiDocumentManager;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.PsiManager;
import com.intellij.psi.impl.PsiFileFactoryImpl;
import com.intellij.testFramework.LightVirtualFile;
import com.intellij.testFramework.MockSchemeManagerFactory;
import com.intellij.util.messages.MessageBus;
import com.intellij.util.pico.DefaultPicoContainer;

import org.jetbrains.annotations.NotNull;
import org.picocontainer.ComponentAdapter;

@SuppressWarnings({"HardCodedStringLiteral", "UnusedDeclaration", "LanguageMismatch", "unchecked", "deprecation"})
public final class CssValueDefinitionSyntaxParsingUtil {

    private static final MyParsing ourParsing;
    static {
        // Any setup failure is rethrown unchecked, so class initialization fails and every later
        // use of this class throws instead of parsing.
        try {
            ourParsing = new MyParsing();
        }
        catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    // Each call wraps the text in a new in-memory file and parses it with the shared mock
    // environment.
    @SuppressWarnings("SameParameterValue")
    public static CssValueDefinitionSyntaxFile parseFile(@NotNull String text) {
        return ourParsing.createFile(text);
    }

    // Groups the three objects built together by initPsiFileFactory, so the PSI manager and
    // factory belong to the same project.
    private record MyModel(
            @NotNull MockProjectEx project, @NotNull MockPsiManager manager, @NotNull PsiFileFactoryImpl factory
    ) {
    }

    private static final class MyParsing implements Disposable {

        /**
         * One parser definition instance is shared, and it is the object registered for the
         * language.
         */
        private static final ParserDefinition PARSER_DEFINITION = new CssValueDefinitionSyntaxParserDefinition();

        private final MyModel myModel;

        /**
         * The order is required: initPsiFileFactory must run first because it creates the project
         * and installs the application that initExtensions looks up.
         */
        MyParsing() {
            myModel = Init.initPsiFileFactory(this);
            Init.initExtensions(getProject(), myModel.manager, this);
            // The parser definition is registered once here, not on every createFile call.
            Init.addExplicitExtension(getProject(), LanguageParserDefinitions.INSTANCE, CssValueDefinitionSyntaxLanguage.INSTANCE, PARSER_DEFINITION);
        }

        private CssValueDefinitionSyntaxFile createFile(@NotNull String text) {
            // The virtual file is named "css-value" and carries the language explicitly, so the
            // language does not depend on the name.
            LightVirtualFile vFile = new LightVirtualFile("css-value", CssValueDefinitionSyntaxLanguage.INSTANCE, text);
            // The cast assumes the PSI built for this language is a CssValueDefinitionSyntaxFile;
            // any other type raises ClassCastException.
            return ((CssValueDefinitionSyntaxFile) myModel.factory.trySetupPsiForFile(vFile, CssValueDefinitionSyntaxLanguage.INSTANCE, true, false));
        }

        private MockProjectEx getProject() {
            return myModel.project;
        }

        @Override
        public void dispose() {
        }
    }

    public static final class Init {

        /**
         * Registers a PsiFileFactory service on the project and the MetaLanguage extension point
         * on the application. The extension point is tied to parentDisposable, so disposing that
         * owner removes it.
         */
        public static void initExtensions(MockProjectEx project, PsiManager psiManager, @NotNull Disposable parentDisposable) {
            project.registerService(PsiFileFactory.class, new PsiFileFactoryImpl(psiManager));
            ((ExtensionsAreaImpl) ApplicationManager.getApplication().getExtensionArea()).
                    registerExtensionPoint(MetaLanguage.EP_NAME, MetaLanguage.class.getName(), ExtensionPoint.Kind.INTERFACE, parentDisposable);
        }

        /**
         * Registers an application-wide service and removes it by class name from the application
         * container when the project is disposed.
         */
        private static <T> void registerApplicationService(Project project, final Class<T> aClass, T object) {
            final MockApplication application = (MockApplication) ApplicationManager.getApplication();
            application.registerService(aClass, object);
            Disposer.register(project, new Disposable() {
                @Override
                public void dispose() {
                    application.getPicoContainer().unregisterComponent(aClass.getName());
                }
            });
        }

        static MyModel initPsiFileFactory(Disposable rootDisposable) {
            final MockApplication application = initApplication(rootDisposable);
            ComponentAdapter componentAdapter = application.getComponentAdapter(ProgressManager.class.getName());
            // The ProgressManager is registered only when the container has no adapter for it, so
            // an existing one is kept.
            if (componentAdapter == null) {
                application.getPicoContainer().registerComponentInstance(ProgressManager.class.getName(), new ProgressManagerImpl());
            }
            MockProjectEx project = new MockProjectEx(rootDisposable);
            MockPsiManager psiManager = new MockPsiManager(project);
            final PsiFileFactoryImpl psiFileFactory = new PsiFileFactoryImpl(psiManager);

            DefaultPicoContainer appContainer = application.getPicoContainer();
            // Puts the application's own message bus into the container, so lookups by the
            // MessageBus class resolve to it.
            appContainer.registerComponentInstance(MessageBus.class, application.getMessageBus());

            appContainer.registerComponentInstance(SchemeManagerFactory.class, new MockSchemeManagerFactory());

            MockEditorFactory editorFactory = new MockEditorFactory();
            appContainer.registerComponentInstance(EditorFactory.class, editorFactory);
            // Documents for files come from the mock editor factory, and this service is removed
            // when rootDisposable is disposed.
            application.registerService(FileDocumentManager.class, new MockFileDocumentManagerImpl(FileDocumentManagerBase.HARD_REF_TO_DOCUMENT_KEY, editorFactory::createDocument), rootDisposable);
            appContainer.registerComponentInstance(PsiDocumentManager.class, new MockPsiDocumentManager());

            // The file type manager is registered by class name and built around
            // MockLanguageFileType.
            appContainer.registerComponentInstance(FileTypeManager.class.getName(), new MockFileTypeManager(MockLanguageFileType.INSTANCE));

            // These two factories are registered through the helper, so they are unregistered when
            // the project is disposed.
            registerApplicationService(project, PsiBuilderFactory.class, new PsiBuilderFactoryImpl());
            registerApplicationService(project, DefaultASTFactory.class, new DefaultASTFactoryImpl());

            return new MyModel(project, psiManager, psiFileFactory);
        }

        /**
         * Installs the mock application as the global one, bound to rootDisposable, and returns it
         * so callers can register components.
         */
        public static MockApplication initApplication(Disposable rootDisposable) {
            MockApplication instance = new MockApplication(rootDisposable);
            ApplicationManager.setApplication(instance, rootDisposable);
            return instance;
        }

        /**
         * Passes the project as the disposable, so the explicit extension lasts until the project
         * is disposed.
         */
        public static <T> void addExplicitExtension(Project project, final LanguageExtension<T> instance, final Language language, final T object) {
            instance.addExplicitExtension(language, object, project);
        }
    }
}
